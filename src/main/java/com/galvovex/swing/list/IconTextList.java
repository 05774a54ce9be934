/*
 * A JList backed by its own IconTextListModel, with an icon-and-text renderer and a custom UI,
 * plus helpers to add, insert, remove and reorder items by index. Most mutators change listModel
 * and then move the selection to the affected position. The move methods shift each given index
 * one step by removing and reinserting items, taking them in an order that keeps earlier moves
 * from disturbing later ones.
 */
package com.galvovex.swing.list;

import javax.swing.JList;

public class IconTextList extends JList {

	private static final long serialVersionUID = -2055291301008251625L;
	
	// Model object containing list items
	private IconTextListModel listModel;
	
	public IconTextList() {
		super();
		setCellRenderer(new IconTextListCellRenderer());
		setModel(listModel = new IconTextListModel());
		//设置list列数大小
		setVisibleRowCount(-1);
		setUI(new IconTextListUI());
	}
	
	public int getItemCount() {
		return listModel.size();
	}
	
	public Object getItem(int index) {
		return listModel.elementAt(index);
	}
	
	public Object[] getAllItems() {
		Object[] objs = new Object[listModel.getSize()];
		for(int i=0,n=listModel.getSize();i<n;i++) {
			objs[i] = listModel.elementAt(i);
		}
		return objs;
	}
	
	public void setItems(Object[] objs) {
		emptyList();
		addItems(objs);
	}

	/**
	 * 在列表末尾追加一项
	 * @param obj 要追加的项
	 */
	public void addItem(Object obj) {
		if(obj != null) {
			listModel.addElement(obj);
			setSelectedIndex(listModel.getSize());
		}
	}
	
	/**
	 * 在列表末尾追加多项
	 * @param objs 要追加的项
	 */
	public void addItems(Object[] objs) {
		listModel.addElements(objs);
		// Selects the last item after appending, so adding 3 items to a list of 2 selects index 4.
		setSelectedIndex(listModel.getSize() - 1);
	}

	/**
	 * 在指定位置插入一项并选中
	 */
	public void insertItem(Object obj, int selectIndex) {
		if(obj != null) {
			int size = listModel.getSize();
			// Only positions of existing items are accepted, so this cannot insert at the end;
			// addItem appends instead.
			if(selectIndex<0 || selectIndex>=size) {
				return;
			}
			listModel.insertElementAt(obj, selectIndex);
			setSelectedIndex(selectIndex);
		}
	}
	
	public void insertItems(Object[] objs, int selectIndex) {
		if(objs!=null) {
			for(Object o : objs) {
				// Each item goes one slot after the previous one, so the block keeps its order;
				// selectIndex ends advanced by the number inserted.
				listModel.insertElementAt(o, selectIndex++);
			}
			setSelectedIndex(selectIndex);
		}
	}
	
	/**
	 * 删除一条记录
	 * @param index 要删除的项的索引
	 */
	public void removeItem(int index) {
		if(index>-1 && index<listModel.size()) {
			listModel.removeElementAt(index);
		}
	}
	
	public void removeItems(int[] indexs) {
		if(indexs!=null && indexs.length>0) {
			int count=0;
			for(int i=0,n=indexs.length;i<n;i++,count++) {
				// Indices must be ascending: each earlier removal shifts later items down by one,
				// which count subtracts, so {1,3} removes index 1 and then index 2.
				listModel.removeElementAt(indexs[i]-count);
			}
		}
	}
	
	public void emptyList() {
		listModel.removeAllElements();
	}

	/**
	 * 上移列表值
	 */
	public void upMoveItems(int[] indexs) {
		// Expects ascending indices; nothing moves when the first one is already at the top.
		if(indexs!=null && indexs[0]>0)
			upMoveItems2(indexs);
	}
	
	public int[] upMoveItems2(int[] indexs) {
		int size = indexs.length;
		int[] newIndexs = new int[size];
		for(int i=0;i<size;i++) {
			// Ascending order lets each item move into the slot just above it after the previous
			// item has moved.
			swapItem(indexs[i]-1, indexs[i]);
			newIndexs[i]=indexs[i]-1;
		}
		setSelectedIndices(newIndexs);
		return newIndexs;
	}

	/**
	 * 下移列表值
	 */
	public void downMoveItems(int[] indexs) {
		if(indexs!=null && indexs[indexs.length-1]<listModel.getSize()-1)
			downMoveItems2(indexs);
	}
	
	public int[] downMoveItems2(int[] indexs) {
		int size = indexs.length;
		int[] newIndexs = new int[size];
		// Walks from the highest index down so each item moves into a slot below that is not part
		// of a pending move.
		for(int i=size-1;i>=0;i--) {
			swapItem(indexs[i], indexs[i]+1);
			newIndexs[i] = indexs[i]+1;
		}
		setSelectedIndices(newIndexs);
		return newIndexs;
	}
	
	/**
	 * @param name 名称
	 * @return 是否列表中存在同名项
	 */
	public boolean containsName(String name) {
		for(int i=0;i<listModel.getSize();i++) {
			if(listModel.getElementAt(i).toString().equals(name))
				return true;
		}
		return false;
	}
	
	/**
	 * 将index2处的元素移到index1处
	 * @param index1
	 * @param index2
	 */
	private void swapItem(int index1, int index2) {
		// Removing and then inserting at index1 = index2 − 1 swaps two neighbours; for other pairs
		// it moves one item and shifts those between.
		Object obj = listModel.getElementAt(index2);
		listModel.removeElementAt(index2);
		listModel.insertElementAt(obj, index1);
	}
}
