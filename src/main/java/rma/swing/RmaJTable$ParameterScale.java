/*
 * Pairs a parameter id with a scale factor and returns both, as given, through the IParameterScale
 * getters.
 */
package rma.swing;

class RmaJTable$ParameterScale implements IParameterScale {
    int paramId;
    double scale;

    public RmaJTable$ParameterScale(int paramId, double scale) {
        this.paramId = paramId;
        this.scale = scale;
    }

    @Override
    public int getParamId() {
        return this.paramId;
    }

    @Override
    public double getScale() {
        return this.scale;
    }
}
