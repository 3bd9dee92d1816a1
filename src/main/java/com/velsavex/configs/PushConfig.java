package com.velsavex.configs;

public class PushConfig {
    public String key;
    public String secret;
    public String path;
    public String name;
    public String sources_package;

    public String mi_id;
    public String mi_key;

    public String oppo_key;
    public String oppo_secret;
    @Override
    public String toString() {
        // Prints every field as it is, including the key and secret values, with null shown as
        // null.
        return "PushConfig{" +
                "key='" + key + '\'' +
                ", secret='" + secret + '\'' +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", sources_package='" + sources_package + '\'' +
                ", mi_id='" + mi_id + '\'' +
                ", mi_key='" + mi_key + '\'' +
                ", oppo_key='" + oppo_key + '\'' +
                ", oppo_secret='" + oppo_secret + '\'' +
                '}';
    }
}
