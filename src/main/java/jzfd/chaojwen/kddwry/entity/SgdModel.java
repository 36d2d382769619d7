/*
 * Describes one immutable picker entry and builds the list of real modes, where each entry's
 * position in the list equals its type.
 */
package jzfd.chaojwen.kddwry.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One flash mode in the picker. type is what FlashTypeActivity.applyFlashMode switches on;
 * placeholder marks the blank items that pad both ends of the list.
 */
public class SgdModel {
    private final boolean placeholder;
    private final String name;
    private final int type;

    public SgdModel(boolean placeholder, String name, int type) {
        this.placeholder = placeholder;
        this.name = name;
        this.type = type;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    // The real modes in type order: 0 steady, 1 light sensor, 2 to 12 blinking.
    public static List<SgdModel> getlist() {
        List<SgdModel> list = new ArrayList<>();
        // Only real entries are built here; none has placeholder set.
        list.add(new SgdModel(false, "常亮", 0));
        list.add(new SgdModel(false, "光感", 1));
        // Entry i becomes type i + 2 with the name "闪烁 " plus periods[i] and "ms": i = 0 gives
        // type 2 at 500 ms, and i = 1 gives type 3 at 1000 ms. The value 500 appears twice, for
        // types 2 and 8.
        int[] periods = {500, 1000, 900, 800, 700, 600, 500, 400, 300, 200, 100};
        for (int i = 0; i < periods.length; i++) {
            list.add(new SgdModel(false, "闪烁 " + periods[i] + "ms", i + 2));
        }
        return list;
    }
}
