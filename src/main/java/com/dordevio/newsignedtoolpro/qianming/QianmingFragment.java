/*
 * Drives the signature screen: the user types a name, picks a style and a colour from two
 * horizontal lists or from the full-screen pickers, and asks for an image. A tap on the finger
 * button posts the name, style value and colour value through SignHttpHelper, cuts an image URL
 * out of the returned text, downloads that bitmap and shows it, while isSigning ignores repeat
 * taps. Save and share both write mSignedBmp to a PNG file on a worker thread, then either hand it
 * to the media scanner or send it through a share chooser, with isSaving keeping the two from
 * overlapping. Choices made in StyleActivity and ColorActivity come back through onActivityResult
 * and replace the current selection.
 */
package com.dordevio.newsignedtoolpro.qianming;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.utils.http.BaseHttpHelper;
import com.common.android.utils.util.ToastUtil;
import com.dordevio.android.lib.base.adapter.Interface.IOnItemClickListener;
import com.dordevio.android.lib.base.fragment.BaseFragment;
import com.dordevio.android.lib.console.BuiLogicHelper;
import com.dordevio.android.lib.console.Interface.ILogicCallback;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.common.LoadingDialog;
import com.dordevio.newsignedtoolpro.common.PromptDialog;
import com.dordevio.newsignedtoolpro.qianming.adapter.ColorAdapter;
import com.dordevio.newsignedtoolpro.qianming.adapter.StyleAdapter;
import com.dordevio.newsignedtoolpro.qianming.entity.ColorItem;
import com.dordevio.newsignedtoolpro.qianming.entity.StyleItem;
import com.dordevio.newsignedtoolpro.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名界面.
 */
public class QianmingFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "QianmingFragment";

    /**
     * Tab label sizes in sp, since setTextSize(float) uses scaled pixels: the active tab is drawn
     * at 18 and the other at 15.
     */
    private static final float NORMAL_FONT_SIZE = 15.0f;
    private static final float SEL_FONT_SIZE = 18.0f;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQ_STYLE = 1; // 更多风格
    private static final int REQ_COLOR = 2; // 更多颜色

    /**
     * Set on the UI thread before the request and cleared in every callback branch of
     * handleClickFinger, so taps are ignored until the image arrives or the request fails.
     */
    private boolean isSigning = false; // 正在签名中（执行网络请求获取签名链接或正在进行网络下图）.
    /**
     * One flag for both save and share, so neither can start while the other is still writing the
     * file.
     */
    private boolean isSaving = false; // 正在执行保存或分享操作.

    private EditText mEtContent; // 签名输入框.
    private TextView mTvStyleFont;
    private TextView mTvColorChoose;
    private ViewGroup mStyleContainer;
    private ViewGroup mColorContainer;
    private TextView mTvSelectStyle; // 显示已选风格.
    private TextView mTvSelectColor; // 显示已选颜色.
    private ImageView mIvSign; // 签名显示.

    private StyleItem mSelStyleItem; // 选中的风格
    private ColorItem mSelColorItem; // 选中的颜色

    /**
     * Last downloaded image; it stays null until the first successful signing, and save and share
     * refuse to run while it is null.
     */
    private Bitmap mSignedBmp; // 签名的图片.

    private PromptDialog mPromptDialog;

    /**
     * Bound to the Looper of the thread that constructs the fragment; network and file callbacks
     * post their UI work through it.
     */
    private Handler mHandler = new Handler();
    private LoadingDialog mDialog; // 加载中........
    /**
     * One shared task, so any path that ends a load can hide the dialog by posting it from any
     * thread.
     */
    private Runnable taskHideDialog = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();
        }
    };

    // 点击全部风格.
    private IOnItemClickListener mStyleItemClickListener = new IOnItemClickListener() {
        @Override
        public void onItemClick(View view, Object data) {
            final StyleItem styleItem = (StyleItem) data;
            // Free styles apply at once. Others are applied only if BuiLogicHelper.handlePay calls
            // doBusiness, so a tap that does not lead to that callback leaves the selection
            // unchanged.
            if (styleItem.isFree()) {
                mSelStyleItem = styleItem;
                updateSelStyle(styleItem.getName());
            } else {
                BuiLogicHelper.handlePay(getContext(), new ILogicCallback() {
                    @Override
                    public void doBusiness() {
                        mSelStyleItem = styleItem;
                        updateSelStyle(styleItem.getName());
                    }
                });
            }
        }
    };

    // 点击全部颜色.
    private IOnItemClickListener mColorItemClickListener = new IOnItemClickListener() {
        @Override
        public void onItemClick(View view, Object data) {
            // Colours have no payment check; a tap in the short list selects at once.
            ColorItem colorItem = (ColorItem) data;
            mSelColorItem = colorItem;
            updateSelColor(colorItem.getName());
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches every button registered in initView; any other id is ignored.
        switch (v.getId()) {
            case R.id.finger:
                handleClickFinger();
                break;
            case R.id.save_sign:
                saveSign();
                break;
            case R.id.share_sign:
                shareSign();
                break;
            case R.id.style_font:
                handleClickStyleFont();
                break;
            case R.id.color_choose:
                handleClickColorChoose();
                break;
            case R.id.style_more:
                handleClickStyleMore();
                break;
            case R.id.color_more:
                handleClickColorMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read. Both pickers send their item back as a Serializable
        // extra, under EXTRA_STYLE and EXTRA_COLOR.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_STYLE) {
                mSelStyleItem = (StyleItem) data.getSerializableExtra(StyleActivity.EXTRA_STYLE);
                updateSelStyle(mSelStyleItem.getName());
            } else if (requestCode == REQ_COLOR) {
                mSelColorItem = (ColorItem) data.getSerializableExtra(ColorActivity.EXTRA_COLOR);
                updateSelColor(mSelColorItem.getName());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qianming;
    }

    @Override
    protected void initView(View rootView) {
        // 签名输入框.
        mEtContent = (EditText) rootView.findViewById(R.id.et_content);
        setViewClickListener(rootView.findViewById(R.id.finger), this);
        // 风格字体.
        mTvStyleFont = (TextView) rootView.findViewById(R.id.style_font);
        setViewClickListener(mTvStyleFont, this);
        // 选择颜色.
        mTvColorChoose = (TextView) rootView.findViewById(R.id.color_choose);
        setViewClickListener(mTvColorChoose, this);
        mStyleContainer = (ViewGroup) rootView.findViewById(R.id.style_list_container);
        mColorContainer = (ViewGroup) rootView.findViewById(R.id.color_list_container);
        // 更多风格字体.
        setViewClickListener(rootView.findViewById(R.id.style_more), this);
        // 更多颜色.
        setViewClickListener(rootView.findViewById(R.id.color_more), this);
        // 显示选中风格.
        mTvSelectStyle = (TextView) rootView.findViewById(R.id.select_style);
        // 显示选中颜色.
        mTvSelectColor = (TextView) rootView.findViewById(R.id.select_color);
        //默认选中第一个style和第一个color.
        mSelStyleItem = QmManager.getInstance().getFirstStyleItem();
        mSelColorItem = QmManager.getInstance().getFirstColorItem();
        // Either item is null when QmManager's list is not parsed yet or is empty, and then the
        // matching label is left untouched.
        if (mSelStyleItem != null) {
            updateSelStyle(mSelStyleItem.getName());
        }
        if (mSelColorItem != null) {
            updateSelColor(mSelColorItem.getName());
        }
        mIvSign = (ImageView) rootView.findViewById(R.id.qm_img);
        setViewClickListener(rootView.findViewById(R.id.save_sign), this);
        setViewClickListener(rootView.findViewById(R.id.share_sign), this);
        initStyleRvContainer(rootView);
        initColorRvContainer(rootView);
        // Runs through the click listener registered above into handleClickStyleFont, so the style
        // tab starts selected and the colour list hidden; it has to come after both containers are
        // found.
        mTvStyleFont.performClick(); // 默认显示风格字体列表.
    }

    /**
     * 初始化风格字体列表View.
     *
     * @param rootView 父View.
     */
    private void initStyleRvContainer(View rootView) {
        // The style list lives in rv_container and the colour list in rv_container1; both scroll
        // horizontally.
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.rv_container);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only a right-hand gap of the page offset, with none above or below, so the row
                // height depends only on the items.
                int offset = getResources().getDimensionPixelSize(R.dimen.qm_page_item_offset);
                outRect.set(0, 0, offset, 0);
            }
        });
        StyleAdapter adapter = new StyleAdapter();
        adapter.setListener(mStyleItemClickListener);
        // getStyleItemList is null until QmManager.init's thread has finished parsing.
        adapter.setListDatas(QmManager.getInstance().getStyleItemList());
        rv.setAdapter(adapter);
    }

    /**
     * 初始化颜色列表View.
     *
     * @param rootView 父View.
     */
    private void initColorRvContainer(View rootView) {
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.rv_container1);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int offset = getResources().getDimensionPixelSize(R.dimen.qm_page_item_offset);
                outRect.set(0, 0, offset, 0);
            }
        });
        // Same adapter and data as ColorActivity's grid, but with a different item layout.
        ColorAdapter adapter = new ColorAdapter(R.layout.item_qm_color);
        adapter.setListener(mColorItemClickListener);
        adapter.setListDatas(QmManager.getInstance().getColorItemList());
        rv.setAdapter(adapter);
    }

    /**
     * 点击签名事件.
     */
    private void handleClickFinger() {
        // Ignore taps while a request is in flight.
        if (isSigning) {
            return;
        }
        String name = mEtContent.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(R.string.input_signname_tip);
            mEtContent.requestFocus();
            return;
        }
        // length() counts every char, so a two-character name passes and a seven-character one is
        // rejected whatever script it uses.
        int len = name.length();
        //签名的汉字个数必须是2-6个
        Log.e(TAG, "len = " + len);
        if (len < 2 || len > 6) {
            ToastUtil.showLong(R.string.input_number_hanzi);
            return;
        }
        // No style or colour is selected when the lists were not parsed yet at initView.
        if (mSelStyleItem == null || mSelColorItem == null) {
            ToastUtil.show(R.string.sorry_tip);
            return;
        }
        // The server gets the items' values, not their display names.
        String clazz = mSelStyleItem.getValue();
        final String selColor = mSelColorItem.getValue();
        // The flag and the dialog are set before the async request starts, so a second tap returns
        // at the check above.
        isSigning = true;
        showLoadingDialog();
        SignHttpHelper.getSignNameImgUrl(name, clazz, selColor, new BaseHttpHelper.ICallback<String>() {
            @Override
            public void onResult(boolean isSucc, String result) {
                // A null result means the POST failed, since SignHttpHelper passes null on an
                // IOException; isSucc is not needed to tell the cases apart.
                if (result == null) {
                    isSigning = false;
                    ToastUtil.show(R.string.net_server_error);
                    // Dismissal is posted to mHandler in every callback branch rather than called
                    // directly.
                    mHandler.post(taskHideDialog);
                    return;
                }
                // parseImgUrl returns null when the page holds no link in the expected form, and
                // that case shows the sorry toast.
                String imgUrl = parseImgUrl(result);
                if (TextUtils.isEmpty(imgUrl)) {
                    isSigning = false;
                    ToastUtil.show(R.string.sorry_tip);
                    mHandler.post(taskHideDialog);
                    return;
                }
                SignHttpHelper.getSignImg(imgUrl, new BaseHttpHelper.ICallback<Bitmap>() {
                    @Override
                    public void onResult(boolean isSucc, final Bitmap tmpBmp) {
                        // Cleared before the bitmap check, so failure and success both allow a new
                        // signing.
                        isSigning = false;
                        mHandler.post(taskHideDialog);
                        if (tmpBmp == null) {
                            ToastUtil.show(R.string.net_server_error);
                            return;
                        }
                        // Stored before the post, so save and share can use the image even before
                        // the ImageView shows it.
                        mSignedBmp = tmpBmp;
                        // The bitmap is set through mHandler because this callback is off the UI
                        // thread, and the fragment may have left its activity by now.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mIvSign.setImageBitmap(tmpBmp);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 点击风格字体.
     */
    private void handleClickStyleFont() {
        // The two tab handlers mirror each other: the clicked tab is selected at 18sp with its
        // list visible, and the other drops to 15sp with its list GONE.
        mTvStyleFont.setSelected(true);
        mTvStyleFont.setTextSize(SEL_FONT_SIZE);
        mStyleContainer.setVisibility(View.VISIBLE);
        mTvColorChoose.setSelected(false);
        mTvColorChoose.setTextSize(NORMAL_FONT_SIZE);
        mColorContainer.setVisibility(View.GONE);
    }

    /**
     * 点击选择颜色.
     */
    private void handleClickColorChoose() {
        mTvStyleFont.setSelected(false);
        mTvStyleFont.setTextSize(NORMAL_FONT_SIZE);
        mStyleContainer.setVisibility(View.GONE);
        mTvColorChoose.setSelected(true);
        mTvColorChoose.setTextSize(SEL_FONT_SIZE);
        mColorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 点击全部风格字体
     */
    private void handleClickStyleMore() {
        Intent intent = new Intent(getContext(), StyleActivity.class);
        // The chosen style comes back in onActivityResult under REQ_STYLE.
        startActivityForResult(intent, REQ_STYLE);
    }

    /**
     * 点击全部颜色.
     */
    private void handleClickColorMore() {
        Intent intent = new Intent(getContext(), ColorActivity.class);
        // The chosen colour comes back in onActivityResult under REQ_COLOR.
        startActivityForResult(intent, REQ_COLOR);
    }

    /**
     * 更新风格字体样式.
     *
     * @param styleName 风格字体内容.
     */
    private void updateSelStyle(String styleName) {
        // Does nothing before initView has found the label; the selected field itself is set by
        // the caller.
        if (mTvSelectStyle != null) {
            // style_format takes the style name as its single format argument.
            mTvSelectStyle.setText(getString(R.string.style_format, styleName));
        }
    }

    /**
     * 更新颜色.
     *
     * @param colorName 颜色内容.
     */
    private void updateSelColor(String colorName) {
        if (mTvSelectColor != null) {
            // color_format takes the colour name as its single format argument.
            mTvSelectColor.setText(getString(R.string.color_format, colorName));
        }
    }

    /**
     * 从返回内容中截取 "http:" 到最后一个双引号之间的图片链接.
     */
    private String parseImgUrl(String content) {
        int start = content.indexOf("http:");
        if (start < 0) {
            return null;
        }
        int end = content.lastIndexOf("\"");
        // Also covers a reply with no quote at all (-1), or with its last quote before the link.
        if (end <= start) {
            return null;
        }
        return content.substring(start, end);
    }

    /**
     * 保存签名.
     */
    private void saveSign() {
        // Uses the isSaving flag it shares with shareSign.
        if (isSaving) {
            return;
        }
        if (mSignedBmp == null) {
            ToastUtil.showLong(R.string.sign_first_tip);
            return;
        }
        isSaving = true;
        showLoadingDialog();
        // PNG compression and file I/O run on a new thread; the result is posted back to the UI
        // through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String filePath = saveBmp();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String content;
                        if (filePath != null) {
                            content = getString(R.string.save_in_xiangce);
                            // Asks the media scanner to index the new file so gallery apps can
                            // list it.
                            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(filePath))));
                        } else {
                            content = getString(R.string.save_fail_tip);
                        }
                        showPromptDialog(content);
                    }
                });
                isSaving = false;
                mHandler.post(taskHideDialog);
            }
        }).start();
    }

    /**
     * 分享签名.
     */
    private void shareSign() {
        if (isSaving) {
            return;
        }
        if (mSignedBmp == null) {
            ToastUtil.showLong(R.string.sign_first_tip);
            return;
        }
        isSaving = true;
        showLoadingDialog();
        // Same worker pattern as saveSign; sharing needs a file path, so the bitmap is written
        // first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String filePath = saveBmp();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed write shows the share-fail prompt instead of opening the
                        // chooser.
                        if (filePath == null) {
                            String content = getString(R.string.share_fail_tip);
                            showPromptDialog(content);
                        } else {
                            share(filePath);
                        }
                    }
                });
                isSaving = false;
                mHandler.post(taskHideDialog);
            }
        }).start();
    }

    private void share(String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File file = new File(filePath);
        // FileProvider turns the file into a content URI under the authority
        // "<package>.fileprovider", which has to match the authority of the app's FileProvider.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(),
                getContext().getPackageName() + ".fileprovider", file));
        intent.setType("image/png");
        Intent chooser = Intent.createChooser(intent, "Share screen shot");
        // The chooser starts only when some app can handle the image send intent; otherwise
        // nothing happens.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getActivity().startActivity(chooser);
        }
    }

    private String saveBmp() {
        String path = FileHelper.generateFilePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality argument 90 does not change the output.
            mSignedBmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            // The path is returned only when compress and flush complete without an exception; any
            // exception leads to null, which the callers turn into a fail prompt.
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on both paths, and a failure while closing is only logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 显示加载中对话框.
     */
    private void showLoadingDialog() {
        // One loading dialog is created on first use and reused for every later load.
        if (mDialog == null) {
            mDialog = new LoadingDialog(getContext());
        }
        mDialog.show();
    }

    /**
     * 隐藏加载中对话框.
     */
    private void hideLoadingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示结果提示对话框.
     *
     * @param content 提示消息.
     */
    private void showPromptDialog(String content) {
        // The prompt dialog is also created once with its title; only the message changes from
        // call to call.
        if (mPromptDialog == null) {
            mPromptDialog = new PromptDialog(getContext());
            mPromptDialog.setTitleContent(getString(R.string.prompt));
        }
        mPromptDialog.setMsg(content);
        mPromptDialog.show();
    }
}
