package com.velsavex.configs;

/**
 * Public fields with no checks, and toString prints key as it is.
 */
public class PayConfig {
    public int id;
    public String path;
    public String name;
    public String key;
    @Override
    public String toString() {
        return "PayConfig{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
