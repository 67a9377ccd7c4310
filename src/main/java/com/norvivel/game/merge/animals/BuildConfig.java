package com.norvivel.game.merge.animals;

/**
 * 自动生成的 BuildConfig 文件，请勿手动修改。
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.norvivel.game.merge.animals";

    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "3.4.9";

    public static final int VERSION_CODE = 349;

}
