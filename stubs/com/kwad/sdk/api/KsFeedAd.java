// Stand-in for the Kuaishou SDK class KsFeedAd: a feed ad whose view is a placeholder; exposure when it reaches a window, click on click, dislike on long click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adnetworks.AdNetworks;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public AdInteractionListener interactionListener;
    public View feedView;
    public boolean shown;

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = AdNetworks.placeholder(context, AdNetworks.KUAISHOU);
            feedView.setOnClickListener(v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            });
            // A long click stands for the dislike button.
            feedView.setOnLongClickListener(v -> {
                if (interactionListener != null) {
                    interactionListener.onDislikeClicked();
                }
                return true;
            });
            // Exposure is reported once, when the view first reaches a window.
            feedView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        AdNetworks.post(() -> {
                            if (interactionListener != null) {
                                interactionListener.onAdShow();
                            }
                        });
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return feedView;
    }
}
