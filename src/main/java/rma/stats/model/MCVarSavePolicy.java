/*
 * Decides whether a save writes the realization table to DSS right away.
 */
package rma.stats.model;

public interface MCVarSavePolicy
{
	boolean canSave();
}
