/*
 * Shows a list of ImageInfo as swipeable full-screen pages, one ViewPager page per image, with an
 * "n/total" title and a back button. Each page loads its image from a local file when one is found
 * and otherwise downloads it through commonCmdService. Progress is drawn in views that belong to
 * the whole dialog, so it follows only the selected page. showType adds behaviour: delete mode
 * removes the current image and posts an ImageDeletedEvent, while treat mode exchanges
 * ImageInfoRequestEvent and ImageInfoResultEvent over EventBus to fetch the current image. Callers
 * set the mode and start index before show, because onCreate builds the title and bottom bar and
 * show moves the pager to selectIndex.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.ProgressCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.event.ImageInfoRequestEvent;
import com.quavalix.anxindoctor.event.ImageInfoResultEvent;
import com.quavalix.anxindoctor.event.TextHolder;
import com.quavalix.anxindoctor.event.ImageDeletedEvent;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.util.FileUtils;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.view.CircleBar;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.widgets.ImageViewPager;
import com.quavalix.anxindoctor.widgets.PhotoView;
import com.quavalix.anxindoctor.widgets.TitleBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageDialog extends Dialog implements TitleBar.TitleActionListener {

    private static final String TAG = ShowImageDialog.class.getSimpleName();
    public static int TYPE_DEFAULT = 1;
    public static int TYPE_DEL = 2;
    public static int TYPE_TREAT = 3;
    private ImagePagerAdapter adapter;
    private CircleBar circleBar;
    /**
     * Filled by RouterManager.inject in init. Every download in this dialog goes through it.
     */
    @Autowired
    CommonCmdService commonCmdService;
    private View dialogView;
    private boolean isAllowAddToSick;
    private View ll_bottom;
    private View ll_progress;
    /**
     * Only in treat mode does tapping the bottom bar or the origin label post the current image as
     * an ImageInfoRequestEvent. In other modes the tap does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isLoadTreat()) {
                ImageInfo image = images.get(selectIndex);
                EventBus.getDefault().post(new ImageInfoRequestEvent(image));
            }

        }
    };
    private List<ImageInfo> images;
    private ImageViewPager mViewPager;
    /**
     * Position of the selected page. The title, progress views, delete, save and event handling
     * all read the image at this index.
     */
    private int selectIndex;
    private int showType = TYPE_DEFAULT;
    private String title;
    private TextView tv_progress;
    private TitleBar titleBar;

    public ShowImageDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public ShowImageDialog(Context context, List<ImageInfo> images) {
        super(context, R.style.MyDialogStyleBottomTwo);
        this.images = images;
        init(context);
    }

    public ShowImageDialog(Context context, ImageInfo info) {
        super(context, R.style.MyDialogStyleBottomTwo);
        this.images = new ArrayList<>();
        images.add(info);
        init(context);
    }

    protected ShowImageDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void downloadImage(final ImageInfo info, final ImageView imageView) {
        // For the selected image, resets the shared progress views and disables the bottom bar, so
        // its click listener does not fire while this download runs.
        if (isCurrentImage(info)) {
            ll_progress.setVisibility(View.VISIBLE);
            ll_bottom.setEnabled(false);
            circleBar.setProgress(0f);
            tv_progress.setText("1");
        }
        // Downloads the original image under its save name. The callback reports progress and the
        // final outcome for this one page.
        commonCmdService.fetchFilePrivate(info.getOriginalUrl(), 4,
                info.getSaveName(), new ProgressCallback<String>() {
                    @Override
                    public void onProgress(float progressF) {
                        // The fraction is scaled to a percentage and truncated, so 0.437 shows as
                        // 43.
                        int progress = (int) (progressF * 100);
                        // Several pages can download at once, so only the selected image's
                        // progress reaches the shared views.
                        if (isCurrentImage(info)) {
                            circleBar.setProgress(progress);
                            tv_progress.setText("" + progress);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String data) {
                        if (isCurrentImage(info)) {
                            ll_bottom.setVisibility(View.GONE);
                        }
                        // Completion arrives through onError. A null throwable means data is the
                        // local path of the fetched file, which is loaded into this page;
                        // otherwise the placeholder is shown.
                        if (throwable == null) {
                            ImageUtils.loadLocalPath(getContext(), data, imageView);
                        } else {
                            imageView.setImageResource(R.drawable.image_load);
                        }
                    }
                });
    }

    /**
     * Returns the position of the first element equal to image, or -1 when either argument is null
     * or nothing matches.
     */
    public static int findIndex(ImageInfo image, List<ImageInfo> images) {
        if (image == null || images == null) {
            return -1;
        }
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).equals(image)) {
                return i;
            }
        }
        return -1;
    }

    private void init(Context context) {
        // Injection runs first so commonCmdService is set before the adapter can instantiate pages
        // that call downloadImage.
        RouterManager.getInstance().inject(this);
        // The title is used as a format string with two integers: the 1-based page number and the
        // image count.
        this.title = context.getString(R.string.show_image_title);
        dialogView = LayoutInflater.from(context).inflate(R.layout.show_image_view, null, false);
        setContentView(dialogView);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_progress = findViewById(R.id.ll_progress);
        circleBar = (CircleBar) findViewById(R.id.circleBar);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        // The bottom bar stays hidden until showOriginButton decides for each image, starting in
        // onCreate.
        ll_bottom.setVisibility(View.GONE);
        circleBar.setMaxProgress(100);
        circleBar.setProgress(0f);
        circleBar.setProgressStrokeWidth(1);
        circleBar.setMarxArcStrokeWidth(2);
        mViewPager = (ImageViewPager) dialogView.findViewById(R.id.viewPage);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        titleBar = new TitleBar((BaseActivity) context, dialogView);
        adapter = new ImagePagerAdapter();
        mViewPager.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The index is updated first, since the title and the bottom bar both read the
                // image at selectIndex.
                selectIndex = i;
                initTitle();
                showOriginButton();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ll_bottom.setOnClickListener(mOnClickListener);
    }

    private void initTitle() {
        int im = 0;
        // Only delete mode gets a right-hand icon; im stays 0 otherwise. Example: selectIndex 2 of
        // 5 images formats the title with 3 and 5.
        if (isDelMode()) {
            im = R.drawable.del_image_icon;
        }
        titleBar.setHeader("", String.format(title, selectIndex + 1, images.size()), "", R.drawable.back_icon, 0, im);
        // Registering this dialog is what routes right-hand title taps to doTitleAction.
        titleBar.setTitleActionListener(this);
    }

    private boolean isCurrentImage(ImageInfo info) {
        if (info.equals(images.get(selectIndex))) {
            return true;
        }
        return false;
    }

    private void saveToAlbum(final ResultCallback resultCallback) {
        // For an index outside the checked range, the method returns without ever calling
        // resultCallback.
        if (selectIndex < 0 || selectIndex > images.size()) {
            return;
        }
        final ImageInfo img = images.get(selectIndex);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                // Runs off the main thread because the bitmap is fetched synchronously. An
                // ExecutionException or InterruptedException yields an empty string, which the
                // save item reports as a failure.
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtils.fetchUrlBitmapSync(getContext(), img.getOriginalUrl());
                    return ImageUtils.saveImageToGallery(ShowImageDialog.this.getContext(), bitmap, FileNameUtil.getFileName(img.getOriginalUrl()));
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return "";
            }

            // Runs on the main thread, so the callback may show toasts and post events directly.
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (resultCallback != null) {
                    resultCallback.onResult(result);
                }
            }
        }.execute();
    }

    private void sendDeleteBus() {
        // doTitleAction calls this before removing the entry, so selectIndex still points at the
        // deleted image whose original URL is posted.
        String url = images.get(selectIndex).getOriginalUrl();
        EventBus.getDefault().post(new ImageDeletedEvent(url));
    }

    private void setContentData(int position, View view) {
        final TextView originView = (TextView) view.findViewById(R.id.tv_origin);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.imageView);
        // Each freshly inflated page starts with the origin label hidden and the loading
        // placeholder shown until a source is chosen below.
        originView.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.image_load);
        final ImageInfo imageInfo = images.get(position);
        final String originUrl = imageInfo.getOriginalUrl();
        final String smallUrl = imageInfo.getThumbUrl();
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                ShowImageDialog.this.dismiss();
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongDialog();
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        File originFile = null;
        if (!TextUtils.isEmpty(imageInfo.getPath())) {
            originFile = new File(imageInfo.getPath());
        }

        // Prefer a local copy of the image; only download when none is found
        if (originFile != null && originFile.exists()) {
            showFromFile(imageInfo, originFile, imageView);
        } else if (isLoadTreat() && !TextUtils.isEmpty(imageInfo.getSaveName())) {
            // In treat mode the saved copy is looked up by save name, first via getStorageFile and
            // then via getFileInDir. If neither exists, only the thumbnail URL is loaded and no
            // download starts here.
            originFile = FileUtils.getStorageFile(imageInfo.getSaveName());
            if (originFile.exists()) {
                showFromFile(imageInfo, originFile, imageView);
            } else {
                originFile = FileUtils.getFileInDir(true, imageInfo.getSaveName());
                if (originFile.exists()) {
                    showFromFile(imageInfo, originFile, imageView);
                } else {
                    ImageUtils.loadUrlCached(getContext(), smallUrl, imageView);
                }
            }
        } else if (!TextUtils.isEmpty(smallUrl) || !TextUtils.equals(smallUrl, originUrl)) {
            // This branch also runs when smallUrl is empty but originUrl is not, because the two
            // then differ. It falls through only when smallUrl is empty and equal to originUrl,
            // and then the next check fails too, leaving the placeholder.
            downloadImage(imageInfo, imageView);
        } else if (!TextUtils.isEmpty(originUrl)) {
            downloadImage(imageInfo, imageView);
        }
        // The origin label shares the treat-mode click listener with the bottom bar.
        originView.setOnClickListener(mOnClickListener);
    }

    private void showFromFile(ImageInfo imageInfo, File originFile, ImageView imageView) {
        ImageUtils.loadFileThumbnail(getContext(), originFile, imageView);
    }

    private void showLongDialog() {
        // The add item is offered only when isAllowAddToSick is set, and it is listed before the
        // save item.
        final ListDialog dialog = new ListDialog(getContext());
        if (isAllowAddToSick) {
            dialog.addItem(new ListDialog.Item("add", "添加到咨询小结"));
        }
        dialog.addItem(new ListDialog.Item("image", "保存图片"))
                .setOnItemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ListDialog.Item item = dialog.getItems().get(position);
                        // Items are matched by id rather than position, since the optional add
                        // item shifts the save item's position.
                        if ("image".equals(item.id)) {
                            saveToAlbum(new ResultCallback() {
                                @Override
                                public void onResult(Object object) {
                                    if (!TextUtils.isEmpty(object.toString())) {
                                        ToastUtils.showToast("保存成功");
                                    } else {
                                        ToastUtils.showToast("保存失败");
                                    }
                                }
                            });
                        } else if ("add".equals(item.id)) {
                            // The add item also saves the image first, then posts the resulting
                            // string in a TextHolder even when that string is empty.
                            saveToAlbum(new ResultCallback() {
                                @Override
                                public void onResult(Object object) {
                                    EventBus.getDefault().post(new TextHolder(object.toString()));
                                }
                            });
                        }
                    }
                }).show();
    }

    private void showOriginButton() {
        // Any progress display left from another page is hidden. The bottom bar is shown, and
        // re-enabled, only for an image that is neither downloaded nor present locally.
        ll_progress.setVisibility(View.GONE);
        ImageInfo image = images.get(selectIndex);
        if (image.isDownload() || image.isLocalExist()) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom.setEnabled(true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The back key, a photo tap and deleting the last image can all reach dismiss. This check
        // skips unregistering when the dialog is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        if (action == TitleBar.TitleAction.RIGHT) {
            // The deletion event is posted before removal, while selectIndex still names the
            // deleted image. Deleting the only image closes the dialog instead of emptying the
            // pager.
            sendDeleteBus();
            if (images.size() == 1) {
                dismiss();
            } else {
                images.remove(selectIndex);
                adapter.notifyDataSetChanged();
                // Example: deleting index 2 of 3 moves to index 1 and titles it 2/2. At index 0
                // the adapter is set again, because notifyDataSetChanged alone keeps pages already
                // built when item positions report as unchanged. The index stays 0 and now shows
                // the former second image.
                if (selectIndex > 0) {
                    mViewPager.setCurrentItem(--selectIndex);
                } else {
                    mViewPager.setAdapter(adapter);
                }
                titleBar.setTitle(String.format(title, selectIndex + 1, images.size()));
            }
        }
    }

    public boolean isDelMode() {
        return showType == TYPE_DEL;
    }

    public boolean isLoadTreat() {
        return showType == TYPE_TREAT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first shown, so the mode and selectIndex set beforehand already
        // apply to the title and bottom bar.
        initTitle();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showOriginButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as handled, but only back acts, by dismissing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return true;
    }

    public void setAllowAddToSick(boolean allowAddToSick) {
        isAllowAddToSick = allowAddToSick;
    }

    public void setDelMode() {
        this.showType = TYPE_DEL;
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public void show() {
        // Moving the pager before showing makes the dialog open on the index given to
        // setSelectIndex.
        mViewPager.setCurrentItem(selectIndex);
        super.show();
    }

    /**
     * Delivered on the main thread. A result is used only if it matches the selected image, and it
     * restarts the download into the PhotoView of the primary page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImageResult(ImageInfoResultEvent wrapper) {
        ImageInfo image = wrapper.image;
        if (image != null && images.get(selectIndex).equals(wrapper.image)) {
            downloadImage(image, (PhotoView) adapter.getPrimaryView().findViewById(R.id.imageView));
        }
    }

    /**
     * Builds one page per image on demand. The page View itself is the key object, which is why
     * isViewFromObject compares by identity and destroyItem casts it back.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private View primaryView;

        ImagePagerAdapter() {
        }

        public View getPrimaryView() {
            return primaryView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = View.inflate(getContext(), R.layout.item_show_image_dialog, null);
            container.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentData(position, inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Remembers the page currently shown so updateImageResult can find its PhotoView.
            primaryView = (View) object;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
