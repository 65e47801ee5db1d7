/* Stand-in for the preview library (com.previewlibrary, ZoomPreviewPicture): one picture to preview. */
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    /**
     * Only the URL here; the library's interface also asks for the thumbnail bounds.
     */
    String getUrl();
}
