/*
 * Finds and reads the HTML UI files bundled under assets/beacon/webui/ on the class path, always
 * through this class's own class loader. The index and named documents are read whole and decoded
 * as UTF-8, and a missing file becomes an IllegalStateException. openAsset instead hands back an
 * open stream for a relative asset path and reports bad or missing paths with
 * IllegalArgumentException.
 */
package net.melvilia.webui;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class WebUiResources {
    public static final String INDEX_PATH = "assets/beacon/webui/index.html";
    public static final String ONBOARDING_PATH = "assets/beacon/webui/onboarding.html";
    public static final String ASSET_ROOT = "assets/beacon/webui/";

    public URL indexUrl() {
        // Returns only the resource URL without opening it, and throws rather than returning null
        // when the index is absent.
        URL url = WebUiResources.class.getClassLoader().getResource(INDEX_PATH);
        if (url == null) throw new IllegalStateException("Beacon HTML UI was not packaged: " + INDEX_PATH);
        return url;
    }

    public String readIndex() {
        // try-with-resources closes the stream, and any IOException is rethrown wrapped as an
        // unchecked exception.
        try (InputStream input = WebUiResources.class.getClassLoader().getResourceAsStream(INDEX_PATH)) {
            if (input == null) throw new IllegalStateException("Beacon HTML UI was not packaged: " + INDEX_PATH);
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException failure) {
            throw new IllegalStateException("Could not read bundled Beacon HTML UI", failure);
        }
    }

    public boolean hasOnboarding() {
        return WebUiResources.class.getClassLoader().getResource(ONBOARDING_PATH) != null;
    }

    public String readDocument(String document) {
        // The name is validated before it is appended to ASSET_ROOT to form the class-path
        // location.
        WebUiDocument.requireValid(document);
        String path = ASSET_ROOT + document;
        try (InputStream input = WebUiResources.class.getClassLoader().getResourceAsStream(path)) {
            if (input == null) throw new IllegalStateException("Beacon HTML UI document was not packaged: " + path);
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException failure) {
            throw new IllegalStateException("Could not read bundled Beacon HTML UI document: " + path, failure);
        }
    }

    public InputStream openAsset(String relativePath) {
        // Backslashes become forward slashes first, so "css\\a.css" is checked as "css/a.css".
        // Then blank paths, leading slashes and any ".." substring are rejected.
        String normalized = Objects.requireNonNull(relativePath, "relativePath").replace('\\', '/');
        if (normalized.isBlank() || normalized.startsWith("/") || normalized.contains(".."))
            throw new IllegalArgumentException("Invalid Beacon HTML UI asset path");
        // The returned stream is not closed here; the caller owns it and must close it.
        InputStream input = WebUiResources.class.getClassLoader().getResourceAsStream(ASSET_ROOT + normalized);
        if (input == null) throw new IllegalArgumentException("Unknown Beacon HTML UI asset: " + normalized);
        return input;
    }
}
