/*
 * Holds the values the search engine starts with, gathered as four public strings in InitParam.
 */
package com.bririza.offline.search;

/** What the offline search engine is started with. */
public class JniProperties {

    public static class InitParam {
        public String mRootPath;
        public String mConfigContent;
        public String mOfflineDataPath;
        public String mP3dCrossPath;

        @Override
        public String toString() {
            // Puts only the config's length in the text, 0 when it is null, not the config itself.
            return "InitParam{root=" + mRootPath + ", data=" + mOfflineDataPath + ", p3dCross=" + mP3dCrossPath
                    + ", config=" + (mConfigContent == null ? 0 : mConfigContent.length()) + " chars}";
        }
    }
}
