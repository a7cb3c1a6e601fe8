package rma.services.units;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rma.services.DisplayService;

/**
 * Keeps the unit system and scale factors in which values are displayed,
 * and pushes them to the UnitsComponents inside the open containers.
 */
public class UnitsDisplayService extends DisplayService
{
	/**
	 * Insertion order is kept, so components get the factors in the order the unit systems were
	 * first set. A later factor for the same system replaces the earlier one.
	 */
	private final Map<Integer, Double> _scaleFactors = new LinkedHashMap<Integer, Double>();
	// 0: no display unit system chosen yet (components keep their own)
	private int _displayUnitsSystem = 0;

	public int getDisplayUnitsSystem()
	{
		return _displayUnitsSystem;
	}

	/**
	 * Set the display unit system and push it to the kept containers.
	 */
	public void setDisplayUnitSystem(int unitsSystem)
	{
		_displayUnitsSystem = unitsSystem;
		updateContainers();
	}

	/**
	 * Set the display scale factor of a unit system and push it to the
	 * kept containers.
	 */
	public void setDisplayScaleFactor(int unitsSystem, double factor)
	{
		_scaleFactors.put(unitsSystem, factor);
		updateContainers();
	}

	/**
	 * Show the UnitsComponents inside the container in the display unit system.
	 */
	public void updateUnitSystem(Container container)
	{
		// Nothing chosen yet, so the components keep their own unit system. The scale factors are
		// still pushed by update.
		if (_displayUnitsSystem == 0)
			return;
		for (UnitsComponent u : unitsComponents(container, new ArrayList<UnitsComponent>()))
			u.setDisplayUnitsSystem(_displayUnitsSystem);
	}

	/**
	 * Give the UnitsComponents inside the container the display scale factors.
	 */
	public void updateDisplayScale(Container container)
	{
		for (UnitsComponent u : unitsComponents(container, new ArrayList<UnitsComponent>()))
		{
			for (Map.Entry<Integer, Double> e : _scaleFactors.entrySet())
				u.setDisplayScaleFactor(e.getKey(), e.getValue());
		}
	}

	protected void update(Container container)
	{
		// The unit system is pushed before the scale factors on every update.
		updateUnitSystem(container);
		updateDisplayScale(container);
	}

	/**
	 * Depth first: a container that is itself a UnitsComponent is listed before its children. The
	 * top container itself is never checked, only its descendants.
	 */
	private static List<UnitsComponent> unitsComponents(Container container, List<UnitsComponent> found)
	{
		for (Component c : container.getComponents())
		{
			if (c instanceof UnitsComponent)
				found.add((UnitsComponent)c);
			if (c instanceof Container)
				unitsComponents((Container)c, found);
		}
		return found;
	}
}
