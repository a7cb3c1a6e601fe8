package rma.services;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * A display setting shared by the open containers (windows) of an
 * application: each container added, and all of them when the setting
 * changes, are brought up to date.
 */
public abstract class DisplayService
{
	/**
	 * Containers stay here until removeContainer is called; a container added twice is updated
	 * twice on each change.
	 */
	private final List<Container> _containers = new ArrayList<Container>();

	/**
	 * Keep a container (an open window) and bring it up to date.
	 */
	public void addContainer(Container container)
	{
		_containers.add(container);
		update(container);
	}

	public void removeContainer(Container container)
	{
		_containers.remove(container);
	}

	/**
	 * Bring every kept container up to date.
	 */
	protected void updateContainers()
	{
		// Iterates a copy, so an update that adds or removes a container does not throw
		// ConcurrentModificationException.
		for (Container c : new ArrayList<Container>(_containers))
			update(c);
	}

	/**
	 * Bring the components inside the container up to date.
	 */
	protected abstract void update(Container container);
}
