// Stand-in for the Mintegral interactive ads' load-more callback (the interactive page's side).
package com.mintegral.msdk.interactiveads.listener;

public interface LoadMoreCallback {
}
