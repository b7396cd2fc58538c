/*
 * Describes one image that was taken or picked: where the original file is, where a compressed
 * copy may be, and the image's source. Both paths can be changed after creation, but the source
 * cannot.
 */
package com.syvevex.baselibrary.frame.takephoto.model;

/**
 * 一张取得的图片：原图路径、压缩后路径及来源。
 */
public class TImage {
    public enum FromType {
        CAMERA, OTHER
    }

    private String originalPath;
    /**
     * Stays null until setCompressPath is called, so readers such as FraBaseActivity.takeSuccess
     * may see null here.
     */
    private String compressPath;
    private FromType fromType;

    /**
     * The constructor is private, so of is the only way to build one.
     */
    private TImage(String originalPath, FromType fromType) {
        this.originalPath = originalPath;
        this.fromType = fromType;
    }

    public static TImage of(String originalPath, FromType fromType) {
        return new TImage(originalPath, fromType);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public FromType getFromType() {
        return fromType;
    }
}
