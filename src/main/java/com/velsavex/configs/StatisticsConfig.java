/*
 * Mutable holder of id, name and path strings; toString prints each one quoted, so an unset field
 * appears as 'null'.
 */
package com.velsavex.configs;

public class StatisticsConfig {
    public String id;
    public String name;
    public String path;
    @Override
    public String toString() {
        return "StatisticsConfig{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
