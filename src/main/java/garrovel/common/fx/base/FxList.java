/*
 * Observable list backed by a plain ArrayList. The base class turns doAdd, doSet and doRemove into
 * change events, and get and size read the backing list directly. The helpers at either end return
 * null on an empty list instead of throwing.
 */
package garrovel.common.fx.base;

import java.util.ArrayList;
import java.util.Collections;

import javafx.collections.ModifiableObservableListBase;

public class FxList<E> extends ModifiableObservableListBase<E> {

	/**
	 * Writing to this list directly bypasses change notification, so changes must go through the
	 * list's own methods.
	 */
	protected final ArrayList<E> list = new ArrayList<>();

	
	/*  *******************************************************************************
	 *
	 *   API
	 *
	 * ******************************************************************************* */


	public FxList<E> addFirst(E v) {
		add(0, v);
		return this;
	}


	public E first() {
		return size() > 0 ? get(0) : null;
	}


	public E last() {
		return size() > 0 ? get(size() - 1) : null;
	}


	public E removeFirst() {
		return size() > 0 ? remove(0) : null;
	}


	public E removeLast() {
		return size() > 0 ? remove(size() - 1) : null;
	}


	public FxList<E> reverse() {
		// Collections.reverse works through set, so the swaps reach listeners as replacement
		// changes.
		Collections.reverse(this);
		return this;
	}

	/*  *******************************************************************************
	 *
	 *   State
	 *
	 * ******************************************************************************* */

	@Override
	public void clear() {
		// Clearing the backing list directly skips the per-element removal events. The begin and
		// end change calls bracket the clear as a single removal change, and modCount is bumped to match.
		beginChange();
		this.modCount += this.list.size();
		// The copy is taken before the clear, so the removed-elements list passed to listeners
		// still holds the elements afterwards.
		nextRemove(0, new ArrayList<>(this.list));
		this.list.clear();
		endChange();
	}


	@Override
	public E get(int i) {
		return list.get(i);
	}


	@Override
	public int size() {
		return list.size();
	}

	
	/*  *******************************************************************************
	 *
	 *   Abstract Methods
	 *
	 * ******************************************************************************* */


	@Override
	protected void doAdd(int index, E element) {
		list.add(index, element);
	}
	

	@Override
	protected E doSet(int index, E element) {
		return list.set(index, element);
	}
	

	@Override
	protected E doRemove(int index) {
		return list.remove(index);
	}


    @Override
    public boolean isEmpty() {
        // This reads the backing list, so it agrees with size().
        return this.list.isEmpty();
    }

}
