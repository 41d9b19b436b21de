// Part of the stand-in for the app's modified Matisse picker (com.zhihu.matisse, not served): the
// options of one pick, with the app's additions (isShowSelectRecycleView, showSelectText, isResult,
// setOnSelectedTureListener: answered through a headless fragment, for callers with no
// onActivityResult). The system chooser shows the items its own way, so only the mime types and the
// number of items reach it; the options of Matisse's own grid (count marks, capture, thumbnails,
// theme...) have nothing to act on.
package com.zhihu.matisse;

import android.app.Fragment;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhihu.matisse.listener.OnSelectedTureListener;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private OnSelectedTureListener selectedTureListener;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean capture) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        return this;
    }

    /** The app's addition: the picked items go to this listener instead of onActivityResult. */
    public SelectionCreator setOnSelectedTureListener(OnSelectedTureListener listener) {
        this.selectedTureListener = listener;
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public SelectionCreator isShowSelectRecycleView(boolean show) {
        return this;
    }

    public SelectionCreator showSelectText(int showSelectText) {
        return this;
    }

    public SelectionCreator isResult(int isResult) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    /**
     * Opens the system chooser for the mime types; its answer comes to the activity's onActivityResult,
     * or with a selected-true listener to that listener (through a headless fragment of the activity).
     */
    public void forResult(int requestCode) {
        String[] names = new String[mimeTypes.size()];
        String family = null;
        int i = 0;
        for (MimeType type : mimeTypes) {
            names[i++] = type.mimeTypeName;
            String prefix = type.mimeTypeName.substring(0, type.mimeTypeName.indexOf('/'));
            family = family == null || family.equals(prefix) ? prefix : "*";
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType((family == null ? "*" : family) + "/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, names)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        if (selectedTureListener == null) {
            matisse.activity.startActivityForResult(intent, requestCode);
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.listener = selectedTureListener;
        matisse.activity.getFragmentManager().beginTransaction().add(fragment, "matisse_result").commitNow();
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Receives the chooser's answer for a selected-true listener, then leaves. */
    public static final class ResultFragment extends Fragment {
        OnSelectedTureListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode == android.app.Activity.RESULT_OK && listener != null) {
                listener.onSelectedTrue(Matisse.obtainResult(data), Matisse.obtainPathResult(data));
            }
        }
    }
}
