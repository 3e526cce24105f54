package net.melvilia.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Config share codes: {@code beacon1:} and the deflated text in URL-safe Base64, so a code holds
 * no whitespace and survives being pasted into chat.
 */
public final class ShareCodes {

    private static final String PREFIX = "beacon1:";

    private ShareCodes() {}

    public static String encode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(out.toByteArray());
    }

    /** @throws IllegalArgumentException when the text is no share code, or a cut or corrupt one */
    public static String decode(String code) {
        if (!code.startsWith(PREFIX)) throw new IllegalArgumentException("Not a Beacon share code");
        byte[] bytes = Base64.getUrlDecoder().decode(code.substring(PREFIX.length()));
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalArgumentException("Corrupt Beacon share code", e);
        }
    }
}
