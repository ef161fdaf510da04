package com.lorlenix.salesorder.DO;

import android.graphics.Bitmap;

/**
 * One menu tile: a picture and its title.
 */
public class Item {
    private Bitmap Image;
    private String Title;

    public Item(Bitmap image, String title) {
        Image = image;
        Title = title;
    }

    public Bitmap getImage() {
        return Image;
    }

    public String getTitle() {
        return Title;
    }
}
