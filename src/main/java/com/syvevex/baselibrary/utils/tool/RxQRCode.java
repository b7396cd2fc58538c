/*
 * Renders text as a QR code Bitmap with ZXing's QRCodeWriter. The Builder collects the colours,
 * side length and an optional logo. into calls create, which encodes the content into a BitMatrix,
 * paints each cell as a codeColor or backColor pixel, and then draws the logo scaled into the
 * centre. into sets the ImageView only when both the view and the bitmap exist, and returns the
 * bitmap in either case.
 */
package com.syvevex.baselibrary.utils.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成：RxQRCode.builder(内容).backColor(..).codeColor(..).codeSide(..).setLogoBitmap(..).into(imageView)
 */
public final class RxQRCode {
    private RxQRCode() {
    }

    public static Builder builder(CharSequence content) {
        return new Builder(content);
    }

    public static class Builder {
        private final CharSequence content;
        private int backColor = Color.WHITE;
        private int codeColor = Color.BLACK;
        /**
         * Default of 800 px; a value of 0 or less makes create return null.
         */
        private int codeSide = 800;
        private Bitmap logo;

        private Builder(CharSequence content) {
            this.content = content;
        }

        public Builder backColor(int backColor) {
            this.backColor = backColor;
            return this;
        }

        public Builder codeColor(int codeColor) {
            this.codeColor = codeColor;
            return this;
        }

        /**
         * 二维码边长（像素）
         */
        public Builder codeSide(int codeSide) {
            this.codeSide = codeSide;
            return this;
        }

        /**
         * 中间的 LOGO，占二维码边长的 1/5
         */
        public Builder setLogoBitmap(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        /**
         * 生成二维码图片，内容为空或编码失败时返回 null
         */
        public Bitmap into(ImageView imageView) {
            Bitmap bitmap = create();
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            return bitmap;
        }

        private Bitmap create() {
            // Returns null before encoding for empty content or a non-positive side, so the writer
            // is never asked for an empty code.
            if (content == null || content.length() == 0 || codeSide <= 0) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // Content is encoded as UTF-8 bytes, so non-ASCII text such as Chinese is kept intact.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 有 LOGO 时用高容错，被遮住的部分仍可识别
            hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
            // A quiet zone of one module around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix;
            try {
                matrix = new QRCodeWriter().encode(content.toString(), BarcodeFormat.QR_CODE, codeSide, codeSide, hints);
            } catch (WriterException e) {
                return null;
            }
            // The size is read back from the matrix rather than taken to be codeSide.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major index: pixel (x, y) is at y * w + x, which matches setPixels with
                    // a stride of w.
                    pixels[y * w + x] = matrix.get(x, y) ? codeColor : backColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (logo != null) {
                // For an 800 x 800 code, side = 160 and left = top = 320, so the logo covers
                // 320..480 on both axes.
                int side = Math.min(w, h) / 5;
                int left = (w - side) / 2;
                int top = (h - side) / 2;
                Canvas canvas = new Canvas(bitmap);
                // A null source rect draws the whole logo, scaled to fill the target rect.
                canvas.drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
            }
            return bitmap;
        }
    }
}
