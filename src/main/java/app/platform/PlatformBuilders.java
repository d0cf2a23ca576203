/*
 * Static factories for two platform builders: a Font.Builder seeded from an existing font, and a
 * ContentInfo.Builder for clip data and its source.
 */
package app.platform;

import android.content.ClipData;
import android.graphics.fonts.Font;
import android.view.ContentInfo;

public abstract class PlatformBuilders {
    public static Font.Builder newFontBuilder(Font existing) {
        return new Font.Builder(existing);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
