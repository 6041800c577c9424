package COM.ralvarex.gst;

import COM.ralvarex.util.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/* This class will have the both list and map functionality for the attributes collections.
 * 
 */
@SuppressWarnings("unchecked")
class GtListMap<E> extends GtArrayList<E> implements Cloneable  {
	private static final long serialVersionUID = 1L;
	/**
	 * Index from GtAttr.getName() to element. Only non-null GtAttr elements are indexed; any other
	 * element stays in the list only, and its ClassCastException is logged. For a repeated name,
	 * the index holds the last one added.
	 */
	private HashMap<String, E> map;  
	
	/* The key names for the action parameter attributes; these are always looked up by scanning the list.
	 */
	private static String[] ACTION_ATTR_VALUES= {"abRetentionPeriod","abDestinationStorageNode","abtDestinationPool"}; //attribute name = key name 
	/**
	 * Action attribute names missing from the index are always looked up by scanning the list.
	 */
	private static HashSet<String>actionAttr= new HashSet<String>(Arrays.asList(ACTION_ATTR_VALUES));
	
	/**
	 * Constructor of <code> GtListMap </code>
	 */
	protected GtListMap() {
		super();
		map = new HashMap<String, E>();
	}

	/**
	 * Constructor of <code> GtListMap </code>
	 * @param initCapacity
	 */
	protected GtListMap(int initCapacity) {
		super(initCapacity);
		map = new HashMap<String, E>();
	}

	/**
	 * Constructor of <code> GtListMap </code> with an <code>Collection</code>
	 * @param c
	 */
	protected GtListMap(Collection<E> c) {
		super(c);
		// map has no initializer, so it is still null here unless it was set while the superclass
		// constructor ran.
		if (map == null) {
			map = new HashMap<String, E>();
		}
		for (E gtAttr : this) {
			if (gtAttr != null) {
				try {
					map.put(getKeyName(gtAttr), gtAttr);
				} catch (ClassCastException ex) {
					Debug.println(2, ex);
				}
			}
		}
	}

	//**********************HashMap and List synchronising methods ********************** 
	boolean containsAttr(String e) {
		if (e != null) {
			return map.containsKey (e);
		}

		return false;
	}

	public boolean contains(Object o) {
		if (o != null) {
			try {
				// Membership is by name: any element with the same name counts, even a different
				// object.
				return map.containsKey(getKeyName(o));
			} catch (ClassCastException e) {
				Debug.println(2, e);
			}
		}
		return super.contains(o);
	}

	public boolean remove(Object obj) {
		Object o = obj;

		if (obj != null) {
			try {
				// Removes the element indexed under that name, which may be a different object
				// from obj. A name that is not indexed falls back to removal by equals.
				o = map.remove(getKeyName(o));
				if (o != null){
					return super.remove(o);
				}
			} catch (ClassCastException e) {
				Debug.println(2, e);
			}
		}
		return super.remove(obj);
	}

	public boolean addAll(Collection< ? extends E> c) {
		if (super.addAll(c)) {
			Iterator<? extends E> iterator = c.iterator();
			while (iterator.hasNext()) {
				try {
					E gtAttr = iterator.next();
					if (gtAttr != null) {
						map.put(getKeyName(gtAttr), gtAttr);
					}
				} catch (ClassCastException e) {
					Debug.println(2, e);
				}
			}
			return true;
		}
		return false;
	}

	public boolean removeAll(Collection< ? > c) {
		if (super.removeAll(c)) {
			Iterator<?> iterator = c.iterator();
			while (iterator.hasNext()) {
				try {
					E obj = (E) iterator.next();

					if (obj != null) {
						map.remove(getKeyName(obj));
					}
				} catch (ClassCastException e) {
					Debug.println(2, e);
				}
			}
			return true;
		}
		return false;
	}

	public boolean retainAll(Collection< ? > c) {
		if (super.retainAll(c)) {
			// The index is rebuilt from the remaining elements rather than pruned.
			map.clear();
			Iterator<?> iterator = iterator();

			while (iterator.hasNext()) {
				try {
					E obj = (E) iterator.next();
					if (obj != null) {
						map.put(getKeyName(obj), obj);
					}
				} catch (ClassCastException e) {
					Debug.println(2, e);
				}
			}
			return true;
		}
		return false;
	}

	public boolean add(E e) {
		if (super.add(e)) {
			if (e != null) {
				try {
					map.put(getKeyName(e), e);					
				} catch (ClassCastException ex) {
					Debug.println(2,  ex);
				}
			}
			return true;
		}
		return false;
	}

	public E set(int index, E element) {
		E e = super.set(index, element);
		// The replaced element's name is dropped from the index and the new element is indexed.
		if (e != null) {
			try {
				map.remove(getKeyName(e), e);
			} catch (ClassCastException ex) {
				Debug.println(2, ex);
			}
		}
		if (element != null) {
			try {
				map.put(getKeyName(element), element);
			} catch (ClassCastException ex) {
				Debug.println(2, ex);
			}
		}
		return e;
	}

	public void add(int index, E element) { 
		super.add(index, element);
		if (element != null) {
			try {
				map.put(getKeyName(element), element);
			} catch (ClassCastException ex) {
				Debug.println(2, ex);
			}
		}
	}

	public E remove(int index) {
		E e = super.remove(index);
		if (e != null) {
			try {
				map.remove(getKeyName(e));
			} catch (ClassCastException ex) {
				Debug.println(2, ex);
			}
		}
		return e;
	}

	public void clear() { 
		super.clear();
		map.clear();
	}

	public boolean addAll(int index, Collection< ? extends E> c) {
		if (super.addAll(index, c)) {
			Iterator<? extends E>iterator = c.iterator();
			while (iterator.hasNext()) {
				try {
					E gtAttr = iterator.next();
					if (gtAttr != null) {
						map.put(getKeyName(gtAttr), gtAttr);
					}
				} catch (ClassCastException ex) {
					Debug.println(2, ex);
				}
			}
			return true;
		}
		return false;
	}

	protected void removeRange(int fromIndex, int toIndex) {
		List<E> sublist = new ArrayList<E>(subList(fromIndex, toIndex));
		super.removeRange(fromIndex, toIndex);
		Iterator<E>iterator = sublist.iterator();
		while (iterator.hasNext()) {
			try {
				E gtAttr = iterator.next();
				if (gtAttr != null) {
					map.remove(getKeyName(gtAttr));
				}
			} catch (ClassCastException ex) {
				Debug.println(2, ex);
			}
		}
	}

	/**
	 * Return a copy of this <code>GtListMap</code> instance. The elements themselves are not copied - the references in the list are copied into the new list.
	 * @return Object the copy of this list
	 */
	public Object clone() {
		try {
			GtListMap  v = (GtListMap) super.clone();
			// The index is cloned so the copy can change on its own, while the elements stay
			// shared.
			v.map = (HashMap) map.clone();
			return v;
		} catch (Exception e) {
			throw new InternalError();
		}
	}

	/**
	 * Trims the capacity of this <code>GtListMap</code> instance to be the list's current size.
	 */
	public void trimToSize() {
		super.trimToSize();
	}

	/**
	 * Sets the size: extends or truncates the list if necessary. If the list is extended
	 * is filled with <code>null</code>.
	 * @param newSize new size of the list.
	 */
	public void setSize(int newSize) {
		int size = super.size();
		if (newSize > size) {
			ensureCapacity(newSize);
			for (int i = size; i < newSize; i++) {
				// Padding nulls go through super.add and are never indexed.
				super.add(i, null);
			}
		}
		else { // Truncate list by removing elements
			removeRange(newSize, size);
		}
	}

	E get(String name) {
		boolean isEditAction = false;
		isEditAction = (map.get(name) == null) && actionAttr.contains(name);
		// A size mismatch means nulls, non-GtAttr elements or repeated names are present, so the
		// index may not hold the first match, and the list is scanned. A null element throws
		// inside the scan and is skipped.
		if (isEditAction || (map.size() != super.size())) {
			int size = super.size();
			for (int i = 0; i < size; i++) {
				E attr = elementAt(i);
				try {
					if (getKeyName(attr).equals(name)) {
						return attr;
					}
				} catch (Exception ed) {
					Debug.println(2, ed);
				}
			}
			return null;
		}
		return map.get(name);
	}

	private String getKeyName(Object o) {
		return ((GtAttr) o).getName();
	}
}
