package net.melvilia.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Config share codes: {@code beacon1:} and the deflated text in URL-safe Base64, so a code holds
 * no whitespace and survives being pasted into chat.
 */
public final class ShareCodes {

    private static final String PREFIX = "beacon1:";

    private ShareCodes() {}

    public static String encode(String text) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) out.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        return PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(out.toByteArray());
    }

    /** @throws IllegalArgumentException when the text is no share code */
    public static String decode(String code) {
        if (!code.startsWith(PREFIX)) throw new IllegalArgumentException("Not a Beacon share code");
        Inflater inflater = new Inflater();
        inflater.setInput(Base64.getUrlDecoder().decode(code.substring(PREFIX.length())));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IllegalArgumentException("Truncated Beacon share code");
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IllegalArgumentException("Corrupt Beacon share code", e);
        } finally {
            inflater.end();
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
