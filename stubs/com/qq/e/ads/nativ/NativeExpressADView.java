// Stand-in for the GDT SDK class NativeExpressADView: a native express ad's view, holding a placeholder.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import adnetworks.AdNetworks;

public class NativeExpressADView extends FrameLayout {

    public final NativeExpressAD.NativeExpressADListener listener;
    public DownloadConfirmListener downloadConfirmListener;
    public boolean rendered;
    public boolean exposed;
    public boolean destroyed;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        View placeholder = AdNetworks.placeholder(context, AdNetworks.GDT);
        placeholder.setOnClickListener(v -> {
            if (!destroyed) {
                AdNetworks.clickGdt(context, downloadConfirmListener, () -> listener.onADClicked(this));
            }
        });
        // A long click stands for the ad's close button.
        placeholder.setOnLongClickListener(v -> {
            if (destroyed) {
                return false;
            }
            listener.onADClosed(this);
            return true;
        });
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    /** Reports render success on the main looper; exposure follows once the view is in a window. */
    public void render() {
        // Render always succeeds in this stub, after one post to the main looper; the real SDK can
        // report a render failure to the listener instead.
        AdNetworks.post(() -> {
            if (destroyed) {
                return;
            }
            rendered = true;
            listener.onRenderSuccess(this);
            exposeIfShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (rendered && !exposed && !destroyed && isAttachedToWindow()) {
            exposed = true;
            AdNetworks.post(() -> listener.onADExposure(this));
        }
    }

    public void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
