package com.evtevia.trip.utils;

import com.jalbevia.trip.common.utils.VerifyLanguageUtils;

/**
 * 中英文验证，同VerifyLanguageUtils
 */
public class VerifyLanguage extends VerifyLanguageUtils {
}
