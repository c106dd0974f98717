package com.music.search.utils;

/**
 * Turns a byte count into a short size text.
 */
public enum SizeConverter {

    /**
     * The largest unit that keeps the value at 1 or more, with at most two decimals and no
     * trailing zeros: 5242880 gives "5M", 1536 gives "1.5K".
     */
    BTrim {
        @Override
        public String convert(long size) {
            String[] units = {"B", "K", "M", "G", "T"};
            double value = size;
            int unit = 0;
            while (value >= 1024 && unit < units.length - 1) {
                value /= 1024;
                unit++;
            }
            String text = String.format(java.util.Locale.US, "%.2f", value).replaceAll("\\.?0+$", "");
            return text + units[unit];
        }
    };

    public abstract String convert(long size);
}
