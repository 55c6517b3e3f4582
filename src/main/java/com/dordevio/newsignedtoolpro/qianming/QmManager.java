/*
 * Lazily created, process-wide holder for the colour and style lists. init starts a background
 * thread that parses both XML catalogues through ParserUtil and returns at once. Until that thread
 * finishes, the list getters return null and the getFirst methods return null, so callers have to
 * handle that state. Each list is parsed only if it is not set yet.
 */
package com.dordevio.newsignedtoolpro.qianming;

import android.content.Context;

import com.dordevio.newsignedtoolpro.app.MyApp;
import com.dordevio.newsignedtoolpro.qianming.entity.ColorItem;
import com.dordevio.newsignedtoolpro.qianming.entity.StyleItem;

import java.util.List;

/**
 * 签名管理类.
 */
public class QmManager {

    private static QmManager instance;

    private Context mContext;

    private List<ColorItem> colorItemList; // 颜色列表.
    private List<StyleItem> styleItemList; // 风格字体列表.

    private QmManager() {
        mContext = MyApp.getInstance();
    }

    /**
     * synchronized, so two threads asking at the same time get the same single instance.
     */
    public synchronized static QmManager getInstance() {
        if (instance == null) {
            instance = new QmManager();
        }
        return instance;
    }

    public void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The null checks let a repeated init skip any list that is already loaded.
                if (colorItemList == null) {
                    colorItemList = ParserUtil.parseColor(mContext);
                }
                if (styleItemList == null) {
                    styleItemList = ParserUtil.parseStyle(mContext);
                }
            }
        }).start();
    }

    public List<ColorItem> getColorItemList() {
        return colorItemList;
    }

    public List<StyleItem> getStyleItemList() {
        return styleItemList;
    }

    public ColorItem getFirstColorItem() {
        // A null list and an empty list both mean there is no default selection.
        if (colorItemList == null || colorItemList.size() == 0) {
            return null;
        }
        return colorItemList.get(0);
    }

    public StyleItem getFirstStyleItem() {
        // Same rule as getFirstColorItem, for styles.
        if (styleItemList == null || styleItemList.size() == 0) {
            return null;
        }
        return styleItemList.get(0);
    }
}
