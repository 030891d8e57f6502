/*
 * The init answer, filled in by JsonUtils.fromJson in WySDK.
 */
package com.lorlenix.sdk.net.result;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's init answer: the skin, with the login methods that it enables.
 */
public class ResultInit {
    public ResultInitConfigAdaptionSkin skin;

    public static class ResultInitConfigAdaptionSkin {
        public String textColor;
        public String backgroundColor;
        public ResultInitSkinLogin login;

        public static class ResultInitSkinLogin {
            public List<ConfigMap> methods;

            /**
             * Keys the methods by type in list order. A later method with the same type replaces
             * the earlier value but keeps the first one's position, and a null list gives an empty
             * map. Example: types a, b, a give the keys a, b, with the second a's config under a.
             */
            public Map<String, ConfigMap> getAllLoginConfig() {
                Map<String, ConfigMap> map = new LinkedHashMap<>();
                if (methods != null) {
                    for (ConfigMap config : methods) {
                        map.put(config.type, config);
                    }
                }
                return map;
            }

            public static class ConfigMap {
                public String type;
                public String text;
                public String image;
                public String color;
            }
        }
    }
}
