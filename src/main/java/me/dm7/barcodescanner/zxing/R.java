package me.dm7.barcodescanner.zxing;

public final class R {
    private R() {}

    public static final class attr {
        public static final int shouldScaleToFill = 2130903519;

        private attr() {}
    }

    public static final class color {
        public static final int viewfinder_border = 2131034292;
        public static final int viewfinder_laser = 2131034293;
        public static final int viewfinder_mask = 2131034294;

        private color() {}
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131296273;
        public static final int viewfinder_border_width = 2131296274;

        private integer() {}
    }

    public static final class styleable {
        public static final int[] BarcodeScannerView = {
                2130903519
        };
        public static final int BarcodeScannerView_shouldScaleToFill = 0;

        private styleable() {}
    }
}
