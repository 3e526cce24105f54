package net.melvilia.webui;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Local HTML documents hosted by Beacon's HTML UI.
 */
public final class WebUiDocument {

	public static final String INDEX = "index.html";
	public static final String ONBOARDING = "onboarding.html";
	/** The HTML chat view. */
	public static final String CHAT = "index.html#chat";

	/**
	 * Allowed document names: letters, digits, dots, underscores and hyphens,
	 * plus an optional fragment. Slashes, query strings and schemes are rejected.
	 */
	private static final Pattern SAFE = Pattern.compile("[A-Za-z0-9._-]+(#[A-Za-z0-9._-]*)?");

	private WebUiDocument() {
	}

	public static boolean isValid(String document) {
		// Null returns false here, while requireValid throws for null.
		return document != null && SAFE.matcher(document).matches();
	}

	public static String requireValid(String document) {
		Objects.requireNonNull(document, "document");
		if (!isValid(document)) {
			throw new IllegalArgumentException("Unsupported Beacon HTML UI document: " + document);
		}
		return document;
	}
}
