/*
 * Enum-like set of recorded action names, kept as a class with a name registry so JSON lines can
 * be mapped back through valueOf. Each constant is created once, so the identity comparisons in
 * isPenAction and isPenUp hold.
 */
package com.xh.player.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 课件录制动作类型，按名称保存
 */
public final class MouseAction {
    /**
     * Must stay declared before the constants: static initialisers run in order, and each
     * constructor registers itself into this map.
     */
    private static final Map<String, MouseAction> VALUES = new HashMap<>();

    /** 画板：落笔、移动、抬笔、滚动、缩放、清屏、几何图形、初始笔迹、插入图片 */
    public static final MouseAction LBUTTONDOWN = new MouseAction("LBUTTONDOWN");
    public static final MouseAction MOUSEMOVE = new MouseAction("MOUSEMOVE");
    public static final MouseAction LBUTTONUP = new MouseAction("LBUTTONUP");
    public static final MouseAction WM_VSCROLL = new MouseAction("WM_VSCROLL");
    public static final MouseAction ZOOM = new MouseAction("ZOOM");
    public static final MouseAction CLEAR_CANVAS = new MouseAction("CLEAR_CANVAS");
    public static final MouseAction GEOMETRY = new MouseAction("GEOMETRY");
    public static final MouseAction STROKES = new MouseAction("STROKES");
    public static final MouseAction WM_INSERT_STANDARDPICTURES = new MouseAction("WM_INSERT_STANDARDPICTURES");
    /** PDF：落笔、移动、抬笔、翻页滚动、缩放、清屏、几何图形、已有笔记目录 */
    public static final MouseAction PDF_PEN_DOWN = new MouseAction("PDF_PEN_DOWN");
    public static final MouseAction PDF_PEN_MOVE = new MouseAction("PDF_PEN_MOVE");
    public static final MouseAction PDF_PEN_UP = new MouseAction("PDF_PEN_UP");
    public static final MouseAction PDF_SCROLL = new MouseAction("PDF_SCROLL");
    public static final MouseAction PDF_ZOOM = new MouseAction("PDF_ZOOM");
    public static final MouseAction PDF_CLEAR_CANVAS = new MouseAction("PDF_CLEAR_CANVAS");
    public static final MouseAction PDF_GEOMETRY = new MouseAction("PDF_GEOMETRY");
    public static final MouseAction PDF_STROKES = new MouseAction("PDF_STROKES");

    private final String name;

    private MouseAction(String name) {
        this.name = name;
        // A repeated name would replace the earlier entry, and valueOf would then return the later
        // instance.
        VALUES.put(name, this);
    }

    public String name() {
        return name;
    }

    public static MouseAction valueOf(String name) {
        // Unlike Enum.valueOf, an unknown or null name returns null instead of throwing.
        return VALUES.get(name);
    }

    public boolean isPenAction() {
        // Covers board and PDF down, move and up; scroll, zoom, clear, geometry, snapshot and
        // picture actions are not pen actions.
        return this == LBUTTONDOWN || this == MOUSEMOVE || this == LBUTTONUP
                || this == PDF_PEN_DOWN || this == PDF_PEN_MOVE || this == PDF_PEN_UP;
    }

    public boolean isPenUp() {
        return this == LBUTTONUP || this == PDF_PEN_UP;
    }
}
