package rma.stats;

/**
 * A discrete distribution over a list of outcomes of type <code>T</code>.
 */
public interface DiscreteDist<T>
{
    /** Return the index of the outcome whose cumulative probability
     *  first reaches <b>p</b> **/
    public int invCDFidx(double p);
}
