package com.sollalix.zhuishushenqi.ui.floatlayer;

/**
 * Per user: float layer id -> the day (yyyyMMdd) it was closed.
 */
final class ClosedFloatLayerStore extends FloatLayerStore {

    @Override
    public final String prefName() {
        return "float_layer_closed";
    }
}
