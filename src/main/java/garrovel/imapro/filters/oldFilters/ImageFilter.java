/*
 * Base filter that carries a display name, a progress fraction, applied and layer flags and an
 * optional file name. Its ProImage filter returns the first image unchanged, so subclasses
 * override that method. The ArgbBitmap overload wraps its input in a ProImage, and the FileRef
 * overload records the file name before filtering what ProImage.read returns. autoUpdate copies
 * slider positions from another object's fields, and json serialises the filter.
 */
package garrovel.imapro.filters.oldFilters;

import javafx.scene.control.Slider;

import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.interfaces.Unjammable;
import garrovel.common.reflect.ClassField;
import garrovel.common.reflect.ClassFieldMap;
import garrovel.imapro.image.ProImage;

import unnamed.JsonParser2;
import unnamed.FileRef;

public class ImageFilter implements Unjammable {
	private String name = getClass().getSimpleName();
	private double progress = 0;
	protected boolean applied  = false;
	protected boolean isLayer  = false;
	protected String filename = null;

	public ImageFilter() { super(); }
	public ImageFilter(String name) {
		this.name = name;
	}

	public ImageFilter filename(String filename) {
		this.filename = filename;
		return this;
	}

	public void setProgress(int curr, int maxx) {
		// This is double division, so curr 3 of maxx 4 gives 0.75, and maxx 0 yields NaN or
		// infinity rather than an exception.
		this.progress = curr/(double)maxx;
	}
	public double progress() { return progress; }
	public boolean applied() {
		return applied;
	}
	public boolean isLayer() {
		return isLayer;
	}

	public ProImage filter(ProImage... images) {
		return images[0];
	}

	public ProImage filter(ArgbBitmap src) {
		return filter(new ProImage(src));
	}

	public ProImage filter(FileRef file) {
		filename(file.name());
		return filter(ProImage.read(file));
	}

	////////////////////////////////////////////////////////////////////////////////////////
	public String name() {
		return  name;
	}


	@Override
	public String toString() {
		return name();
	}

	////////////////////////////////////////////////////////////////////////////////////////
	public ImageFilter autoUpdate(Object obj) {
		ClassFieldMap map = ClassField.Map(this, false);
		for(ClassField value : ClassField.Get(obj, false)) {
			ClassField field = map.get(value.name());
			if(field == null) continue;
			// Only Slider fields of obj whose name matches a real-valued field here are copied,
			// scaled by 1/100, so a slider at 50 sets 0.5.
			if(value.isClass(Slider.class) && field.isReal())
				field.set(Double.valueOf(((Slider)value.obj()).getValue()/100.0));
		}
		return this;
	}

	public String json() { return JsonParser2.toJson(this); }
}
