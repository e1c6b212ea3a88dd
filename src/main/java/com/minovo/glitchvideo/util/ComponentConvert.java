/*
 * Fills a sticker Component with its frame list. convert resolves the folder from rootPath plus
 * src and lists it from app assets or from the file system, depending on the path prefix. It then
 * drops system clutter files and sorts the full paths by the number after their last underscore
 * using compareNames. It rewrites src, length and resources on the component it is given.
 */
package com.minovo.glitchvideo.util;

import android.content.Context;
import android.text.TextUtils;

import cn.garlavik.ezfilter.core.util.NumberUtil;
import cn.garlavik.ezfilter.core.util.Path;
import cn.garlavik.ezfilter.extra.sticker.model.Component;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComponentConvert {
    /**
     * Orders two paths by the text after their last "_", cut at its first "." character. For
     * example, "sticker_3.png" against "sticker_10.png" gives 3 - 10 = -7, so 3 sorts first where
     * plain string order would not. A name with no "_" uses the whole string.
     */
    static final int compareNames(final String name1, final String name2) {
        final String[] nameArray1 = name1.split("_");
        final String[] nameArray2 = name2.split("_");
        String number1 = nameArray1[nameArray1.length - 1];
        if (number1.contains(".")) {
            number1 = number1.substring(0, number1.indexOf("."));
        }
        if (!TextUtils.isDigitsOnly(number1)) {
            // not all digits: compare only the last two characters, or the one there is
            number1 = number1.substring(Math.max(0, number1.length() - 2));
        }
        String number2 = nameArray2[nameArray2.length - 1];
        if (number2.contains(".")) {
            number2 = number2.substring(0, number2.indexOf("."));
        }
        if (!TextUtils.isDigitsOnly(number2)) {
            // not all digits: compare only the last two characters, or the one there is
            number2 = number2.substring(Math.max(0, number2.length() - 2));
        }
        return NumberUtil.parseInt(number1) - NumberUtil.parseInt(number2);
    }
    public static void convert(Context context, Component component, String rootPath) {
        // src is overwritten in place, so calling convert twice on one component prepends rootPath
        // twice.
        component.src = rootPath + component.src;
        // Stays null when the asset listing throws or File.list returns null for a missing or
        // non-directory path. The result is then an empty list with length 0.
        String[] resources = null;
        if (Path.ASSETS.belongsTo(component.src)) {
            try {
                resources = context.getAssets().list(Path.ASSETS.crop(component.src));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File dir = Path.FILE.belongsTo(component.src) ? new File(Path.FILE.crop(component.src)) : new File(component.src);
            resources = dir.list();
        }
        List<String> list = new ArrayList<>();
        if (resources != null) {
            for (String s : resources) {
                // Matching is case-insensitive and looks anywhere in the name, so any entry
                // containing either text is skipped.
                if (!s.toLowerCase().contains(".DS_Store".toLowerCase())
                        && !s.toLowerCase().contains("Thumbs.db".toLowerCase())) {
                    // Entries are stored as full paths under the resolved src.
                    list.add(component.src + "/" + s);
                }
            }
        }
        component.length = list.size();
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return compareNames(o1, o2);
            }
        });
        component.resources = list;
    }
}
