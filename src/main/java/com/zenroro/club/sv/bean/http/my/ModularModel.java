/*
 * Describes one entry by id, icon resource, title and red-dot flag. The MODULAR_ID_* constants
 * supply the ids 1 to 15, each used once. Equality and toString both depend on the id alone.
 */
package com.zenroro.club.sv.bean.http.my;

import com.zenroro.club.sv.bean.http.TaskGetAllResponse;

public class ModularModel {

    public final static int MODULAR_ID_WDDJ = 7;
    public final static int MODULAR_ID_WDRZ = 6;
    public final static int MODULAR_ID_ZBGL = 5;
    public final static int MODULAR_ID_WDQB = 4;
    public final static int MODULAR_ID_YQYD = 3;
    public final static int MODULAR_ID_SPLJ = 2;
    public final static int MODULAR_ID_PYQ = 1;
    public final static int MODULAR_ID_ZDDZH = 8;
    public final static int MODULAR_ID_GZZX = 9;
    public final static int MODULAR_ID_BZZX = 10;
    public final static int MODULAR_ID_SZ = 11;
    public final static int MODULAR_ID_ZNL = 12;
    public final static int MODULAR_ID_FPZX = 13;
    public final static int MODULAR_ID_SPX = 14;
    public static final int MODULAR_ID_YYX = 15;

    /**
     * The shorter constructors chain down to the four-argument one, so ModularModel(7) gets image
     * 0, title null and oval false.
     */
    public ModularModel(int id) {
        this(id, 0, null);
    }

    public ModularModel(int id, int image, String title) {
        this(id, image, title, false);
    }

    public ModularModel(int id, int image, String title, boolean oval) {
        this.image = image;
        this.title = title;
        this.oval  = oval;
        this.id = id;
    }

    /** 图标 */
    private int image;
    /** 标题  */
    private String title;
    /** 是否显示红点 */
    private boolean oval;
    /** id */
    private int id;

    /**
     * Compares string forms, so new ModularModel(7) equals any other model with id 7 whatever its
     * title or image. It also equals the String "7" and Integer 7. A null argument throws
     * NullPointerException.
     */
    public boolean equals(Object o) {
        return o.toString().equals(String.valueOf(id));
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOval() {
        return oval;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * Derives the flag from a task light: null gives false, type 0 gives false, and any other type
     * gives true.
     */
    public void setOval(TaskGetAllResponse.TaskLight taskLight) {
        if (taskLight == null) {
            this.oval = false;
            return;
        }
        this.oval = taskLight.getType() != 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
