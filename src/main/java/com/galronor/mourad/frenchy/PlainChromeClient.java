/*
 * A WebChromeClient with no overrides, so every callback keeps its default behavior.
 */
package com.galronor.mourad.frenchy;

import android.webkit.WebChromeClient;

class PlainChromeClient extends WebChromeClient {
}
