/*
 * Loads the colour and style catalogues from the app's bundled XML resources into entity lists.
 * Both methods give XmlUtil a list of field names, passed twice, plus the element tag to collect.
 * They then cut each item's name down to the text after its first dot. QmManager calls both from
 * its background thread and caches the results.
 */
package com.dordevio.newsignedtoolpro.qianming;

import android.content.Context;

import com.common.android.utils.util.XmlUtil;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.qianming.entity.ColorItem;
import com.dordevio.newsignedtoolpro.qianming.entity.StyleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析字体格式.
 */
public class ParserUtil {

    /**
     * 解析颜色.
     *
     * @param context 上下文.
     * @return 颜色列表.
     */
    public static List<ColorItem> parseColor(Context context) {
        List<String> sets = new ArrayList<>();
        sets.add("name");
        sets.add("value");
        List<ColorItem> colorItemList = XmlUtil.parse(context.getResources().getXml(R.xml.colors), ColorItem.class, sets, sets, "color");
        for (ColorItem colorItem : colorItemList) {
            String name = colorItem.getName();
            // Only the first dot counts: "group.Red" becomes "Red", "a.b.c" becomes "b.c", and a
            // name with no dot is kept whole.
            int index = name.indexOf(".");
            if (index >= 0) {
                colorItem.setName(name.substring(index + 1));
            }
        }
        return colorItemList;
    }

    /**
     * 解析风格字体.
     *
     * @param context 上下文.
     * @return 风格字体列表.
     */
    public static List<StyleItem> parseStyle(Context context) {
        List<String> sets = new ArrayList<>();
        sets.add("name");
        sets.add("value");
        // Styles carry an extra free field, which the fragment checks to decide whether a tap
        // needs payment before the style is applied.
        sets.add("free");
        List<StyleItem> styleItemList = XmlUtil.parse(context.getResources().getXml(R.xml.styles), StyleItem.class, sets, sets, "style");
        for (StyleItem styleItem : styleItemList) {
            String name = styleItem.getName();
            int index = name.indexOf(".");
            // Same first-dot trimming as for colours.
            if (index >= 0) {
                styleItem.setName(name.substring(index + 1));
            }
        }
        return styleItemList;
    }
}
