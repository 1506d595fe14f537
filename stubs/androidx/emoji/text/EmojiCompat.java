// Stand-in for androidx.emoji's text.EmojiCompat (the deprecated androidx.emoji artifact is not
// served here). No emoji font is bundled: the platform font draws emoji, so the instance counts as
// loaded and process() hands the text back unchanged.
package androidx.emoji.text;

public class EmojiCompat {

    public static final int LOAD_STATE_SUCCEEDED = 1;

    private static final EmojiCompat INSTANCE = new EmojiCompat();

    public static EmojiCompat get() {
        return INSTANCE;
    }

    public int getLoadState() {
        return LOAD_STATE_SUCCEEDED;
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }
}
