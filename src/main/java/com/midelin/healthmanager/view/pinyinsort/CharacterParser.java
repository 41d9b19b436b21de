/*
 * Holds a single shared CharacterParser, created when the class loads and returned by getInstance.
 */
package com.midelin.healthmanager.view.pinyinsort;

/**
 * 汉字转换成拼音的类（拼音由 com.github.promeg.pinyinhelper.Pinyin 给出）。
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }
}
