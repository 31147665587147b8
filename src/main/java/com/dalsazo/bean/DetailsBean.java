package com.dalsazo.bean;

import java.io.Serializable;

/**
 * One row of a product detail list; type picks the row's view (1, 2, 3... for the detail images
 * in order).
 */
public class DetailsBean implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
