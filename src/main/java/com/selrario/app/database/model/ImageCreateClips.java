/*
 * Holds the image orientation for a clip creation request; the no-argument constructor leaves it
 * null, while the int constructor boxes the given value.
 */
package com.selrario.app.database.model;

public final class ImageCreateClips {

    private Integer orientation;

    public ImageCreateClips(){}

    public ImageCreateClips(int orientation){
        super();
        this.orientation = orientation;
    }

    public final Integer getOrientation() {
        return orientation;
    }

    public final void setOrientation(Integer orientation) {
        this.orientation = orientation;
    }

}
