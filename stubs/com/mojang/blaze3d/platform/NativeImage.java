// Stand-in for Mojang's NativeImage.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds a BufferedImage with nothing to close, unlike Minecraft's NativeImage, which owns native
 * memory and must be closed.
 */
public record NativeImage(BufferedImage image) {
    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage image = javax.imageio.ImageIO.read(in);
        if (image == null) throw new IOException("Bad PNG: not an image");
        return new NativeImage(image);
    }
}
