/*
 * Maps an emotion level to its emoji drawable: 0 to nulldata, 1 to sad, 2 to smile and 3 to laugh,
 * matching the LEVEL_ constants.
 */
package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import com.fenvatia.fastfitness.R;

public class EmojiIcons {

    public static final int LEVEL_NULL = 0;
    public static final int LEVEL_SAD = 1;
    public static final int LEVEL_SMILE = 2;
    public static final int LEVEL_LAUGH = 3;

    private int level;

    /**
     * 根据情绪等级返回对应的情绪资源id
     */
    public static int emojiForLevel(int level) {
        switch (level) {
            case 0:
                return R.drawable.emoji_nulldata;
            case 1:
                return R.drawable.emoji_sad;
            case 2:
                return R.drawable.emoji_smile;
            case 3:
                return R.drawable.emoji_laugh;
        }

        // Any other level, negative or above 3, falls back to the smile icon, the same as level 2.
        return R.drawable.emoji_smile;
    }

}
