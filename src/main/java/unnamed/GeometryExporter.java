package unnamed;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.Color3;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;

/**
 * Open a PDF or OCD file, read the data, and save it to a JSON file.
 */
public class GeometryExporter {
	
	//horizontal and vertical offsets between merged pages
	private float marginX = 0f;
	private float marginY = 0f;
	
	private String directory;
	ArrayList<String> fileNames = new ArrayList<String>();
	private String extension;
	private String baseName;

	private int fileCount;
	private int fileIndex;

	private File jsonFile;
	
	private String json;
	

	public static void main(String[] args) {

		//include texts or not
		boolean withTexts = false;
		//how many pages to skeletonize in one JSON object
		int mergePagesStep = 2;

		new GeometryExporter().convertFiles(withTexts, mergePagesStep);
	}
	

	public void convertDefault() {

		//include text bounding boxes and text content or not
		boolean withTexts = false;
		//how many pages to skeletonize in one JSON object
		int mergePagesStep = 2;

		new GeometryExporter().convertFiles(withTexts, mergePagesStep);
	}
	

	public void convertWithTexts(boolean withTexts) {

		//how many pages to skeletonize in one JSON object
		int mergePagesStep = 2;

		new GeometryExporter().convertFiles(withTexts, mergePagesStep);
	}
	

	public void convertWithStep(int mergePagesStep) {

		//include texts or not
		boolean withTexts = false;

		new GeometryExporter().convertFiles(withTexts, mergePagesStep);
	}
	

	/**
	 * @param withTexts include text bounding boxes and text content or not
	 * @param mergePagesStep how many pages to write together in one JSON array
	 */
	public void convertFiles(boolean withTexts, int mergePagesStep) {

		selectFiles();

		fileCount = fileNames.size();
		fileIndex = 1;
		Iterator<String> listsIt = fileNames.iterator();
		while (listsIt.hasNext()) {
			baseName = listsIt.next();
			System.out.println(baseName);
			if (extension.equalsIgnoreCase("pdf")) {
				convertPdf();
			}
			writeGeometry(withTexts, mergePagesStep);
			fileIndex++;
			System.out.println("\n------------------");
		}

		System.out.println("Finished writing document geometries to JSON files in directory:\n" + directory);
		System.out.print("\u0007");
	}
	

	public void selectFiles() {
		
		Frame frame = new FileSelectorFrame( this, "File selector" );
		frame.setVisible(false);

		// Create a file chooser
		final FileDialog fd;
		fd = new FileDialog(frame, "Select PDF or OCD file", FileDialog.LOAD);
		fd.setVisible(true);

        directory = fd.getDirectory();
        String file = fd.getFile();

		// Dispose of frame when no longer needed
		frame.dispose();
		
		if (file == null) {
			System.out.println("No file selected. Terminating.");
			System.exit(0); // operation canceled
		} 

		extension = file.substring( file.length() - 3, file.length() );

		if (!Pattern.matches("ocd|pdf", extension.toLowerCase())) {
			System.out.println("Wrong file type selected. Terminating.");
			System.exit(0);
		}
		
		//get filenames of target extension in the directory
		for (File f : new File(directory).listFiles()) {
			
		    if (f.isFile()) {
		    	String curName = f.getName();
		    	if (curName.endsWith(extension)) {
		    		String shortName = curName.substring( 0, curName.length() - 4 );
		    		fileNames.add(shortName);
		    	}
		    }
		}		
	}


	/**
	 * Create an OCD file from the target PDF.
	 */
	private void convertPdf() {
		// Convert the target PDF file to OCD format.
		try { garrovel.dexter.PathConverter.convert(directory+baseName+"."+extension); }
		catch (Exception e) {
			System.out.println("Coudn't read file " + baseName);
		}
	}

	
	/**
	 * Write geometry data of the target OCD file to a JSON file.
	 */
	private void writeGeometry(boolean withTexts, int mergePagesBy) {
		
		float[] bndsBnd = new float[]{0,0,0,0,0,0,0,0};
		int nbOfParagraphs = 0;
		int nbOfPaths = 0;
		int nbOfImages = 0;
		int nbOfTexts = 0;
		
		jsonFile = new File(directory+baseName+".json");
		
		//create a new file or overwrite an old one
		json = "";
		writeFile(jsonFile, json, false);
		
		//start a new JSON object
		json = "jsondata ({\n\t"+
				"\"geometry\":\n\t[\n\t\t"+
				"\"\",\n";
		writeFile(jsonFile, json, true);

		OCDDocument document = new OCDDocument(directory+baseName+".ocd");
				
		int nbOfPages = document.nbOfPages();
		
		// write front page content
		
		json = "\t\t[\n";
		
		OCDPage page = document.getPage(1);
		Bounds3 bpage = page.bounds();
		if (mergePagesBy == 2) marginX = bpage.x+bpage.width;

		//add front page bounds
		String contentString = boundsToString(bpage, 2);
		json += "\t\t\t[0,0,"+contentString+"],\n";
		
		// add all paragraph bounds of the front page
		List plist = page.content().groups("paragraph");
		nbOfParagraphs += plist.size();
		Iterator<OCDPaintable> pit = plist.iterator();
		while (pit.hasNext()) {
			Bounds3 pb = pit.next().bounds();
			//add paragraph bounds
			contentString = boundsToString(pb, 2);
			json += "\t\t\t[1,0,"+contentString+"],\n";
		}
		
		// add all image bounds of the front page
		List ilist = page.content().allImages();
		nbOfImages += ilist.size();
		Iterator<OCDPaintable> iit = ilist.iterator();
		while (iit.hasNext()) {
			Bounds3 ib = iit.next().bounds();
			//add image bounds
			contentString = boundsToString(ib, 2);
			json += "\t\t\t[2,0,"+contentString+"],\n";
		}
		
		// add all path elements bounds of the front page
		DocumentList dlist = page.content().allPaths();
		nbOfPaths += dlist.size();
		Iterator<OCDPaintable> dit = dlist.iterator();
		while (dit.hasNext()) {
			Bounds3 db = dit.next().bounds();
			//add path bounds
			contentString = boundsToString(db, 2);
			json += "\t\t\t[3,0,"+contentString+"],\n";
		}
		
		if (withTexts) {
			// add all text bounds of the front page
			DocumentList tlist = page.content().allTexts();
			nbOfTexts += tlist.size();
			Iterator<OCDText> tit = tlist.iterator();
			while (tit.hasNext()) {
				OCDText text = tit.next();
				Bounds3 tb = text.bounds();
				//add text bounds
				contentString = boundsToString(tb, 2);
				
				float size = Math.abs(text.scaleY() +text.shearY());
				String color3 = new Color3(text.fillColor()).cssRGBAValue();
				color3 = color3.substring(5,color3.length()-1);
				json += "\t\t\t[4,0,"+contentString+",\""+jsonEscape(text.fontname())+"\","+size+","+color3+"],\n";				
				
			}
		}
		
		json = json.substring(0, json.length()-2);//remove last comma
		json += "\n";
		
		json += "\t\t]";
		if (nbOfPages != 1) json += ",";
		json += "\n";
		
		writeFile(jsonFile, json, true);


		
		System.out.print(fileIndex +" / "+ fileCount +" doc : pg 1 ");
		System.out.println(".");

		// write other pages content
		OCDPage thisPage;
		int count = 0;
		//for each (valid) page of the document
		for (int i=2; i<=nbOfPages; i+=mergePagesBy) {
			//collect and write together data from the next mergePagesBy pages
			
			json = "\t\t[\n";
			
			//if fewer pages are left than the step, merge only the remaining ones
			if (i + mergePagesBy - 1 > nbOfPages) mergePagesBy = nbOfPages - i + 1;
			for (int j=1; j<=mergePagesBy; j++) {
				thisPage = document.getPage(i+j-1);
				//add page bounds
				float[] bnds = boundsToFloats(thisPage.bounds(), j);
				if (bnds[0] < bndsBnd[0]) bndsBnd[0] = bnds[0];
				if (bnds[1] < bndsBnd[1]) bndsBnd[1] = bnds[1];
				if (bnds[4] > bndsBnd[4]) bndsBnd[4] = bnds[4];
				if (bnds[5] > bndsBnd[5]) bndsBnd[5] = bnds[5];
				contentString = Arrays.toString(bnds).replaceAll(" ", "");
				contentString = contentString.substring(1,contentString.length()-1);
				json += "\t\t\t[0,0,"+contentString+"],\n";
				
				// add all paragraph bounds
				plist = thisPage.content().groups("paragraph");
				nbOfParagraphs += plist.size();
				pit = plist.iterator();
				while (pit.hasNext()) {
					Bounds3 pb = pit.next().bounds();
					//add paragraph bounds
					contentString = boundsToString(pb, j);
					json += "\t\t\t[1,0,"+contentString+"],\n";
				}
				
				// add all image bounds of the page
				ilist = thisPage.content().allImages();
				nbOfImages += ilist.size();
				iit = ilist.iterator();

				while (iit.hasNext()) {
					Bounds3 ib = iit.next().bounds();
					//add image bounds
					contentString = boundsToString(ib, j);
					json += "\t\t\t[2,0,"+contentString+"],\n";
				}
				
				// add all path elements bounds of the page
				dlist = thisPage.content().allPaths();
				nbOfPaths += dlist.size();
				dit = dlist.iterator();
				while (dit.hasNext()) {
					Bounds3 db = dit.next().bounds();
					//add path bounds
					contentString = boundsToString(db, j);
					json += "\t\t\t[3,0,"+contentString+"],\n";
				}
				
				if (withTexts) {
					// add all text bounds of the page
					DocumentList tlist = thisPage.content().allTexts();
					nbOfTexts += tlist.size();
					Iterator<OCDText> tit = tlist.iterator();
					while (tit.hasNext()) {
						OCDText text = tit.next();
						Bounds3 tb = text.bounds();
						//add text bounds
						contentString = boundsToString(tb, j);
						
						float size = Math.abs(text.scaleY() +text.shearY());
						String color3 = new Color3(text.fillColor()).cssRGBAValue();
						color3 = color3.substring(5,color3.length()-1);
						json += "\t\t\t[4,0,"+contentString+",\""+jsonEscape(text.fontname())+"\","+size+","+color3+"],\n";
					}
				}
			}
			
			json = json.substring(0, json.length()-2);//remove last comma
			json += "\n";
			
			json += "\t\t]";
			if (i < nbOfPages-mergePagesBy+1) json += ",";
			json += "\n";

			writeFile(jsonFile, json, true);// append to the previous pages
			
			
			if (count == 0) {
				System.out.print(fileIndex +" / "+ fileCount +" doc : pg "+ i +" ");
			}
			System.out.print(".");
			if (mergePagesBy == 2) System.out.print(".");
			
			
			if (count  >= 10) {
				System.out.println(".");
				System.out.print(fileIndex +" / "+ fileCount +" doc : pg "+ i +" ");
				count = 0;
			}
			count = count + mergePagesBy;
		}
		
		// finish geometry file content
		
		json = "\t],\n";
		
		float[] bounds = new float[]{bndsBnd[1],bndsBnd[4],bndsBnd[5],bndsBnd[0],nbOfPages};//top, right, bottom, left, depth (as in page count)
		int[] counts = new int[]{nbOfPages,nbOfParagraphs,nbOfImages,nbOfPaths,nbOfTexts};
		String boundsString = Arrays.toString(bounds);
		String countsString = Arrays.toString(counts);
		
		json += "\t\"metadata\":\n\t{\n\t\t"+
				"\"filename\":\""+jsonEscape(baseName)+".pdf\",\n\t\t"+
				"\"url\":\"\",\n\t\t"+
				"\"volume\":"+boundsString+",\n\t\t"+
				"\"counts\":"+countsString+",\n\t\t"+
				"\"objects\":[[0,\"Pages\"],[1,\"Text\"],[2,\"Images\"],[3,\"Graphics\"],[4,\"Fonts\"]],\n\t\t"+
				"\"labels\":[[0,\"Unlabeled\"]],\n\t\t"+
				"\"legend\":\"geometry: object type, bounding box coordinates (n * (y, x)), font name, font size, font fill color (rgba); volume: top, right, bottom, left bounding volume coordinates\"\n\t"+
				"}\n})";

		writeFile(jsonFile, json, true);// append to the previous pages
	}

	
	//escape characters that would end or break a JSON string
	private static String jsonEscape(Object value) {
		String s = String.valueOf(value);
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	
	private void writeFile(File file, String text, boolean append) {
		try {

			if (!file.exists()) {
				file.createNewFile();
			}

			FileWriter fw = new FileWriter(file.getAbsoluteFile(), append);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(text);
			bw.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private String readFile(File file) {
		
		String output = "";
		String newLine = System.getProperty("line.separator");
		try {

			FileReader fr = new FileReader(file.getAbsoluteFile());
			BufferedReader br = new BufferedReader(fr);
			String line;
			while ((line = br.readLine()) != null) {
				output += line + newLine;
			}
			br.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return output;
	}
	
	private String boundsToString(Bounds3 b, int j) {

		float offsetX = marginX * (j-2);
		float offsetY = marginY * (j-2);
		
		//corner points, offset by the page position within the merged group
		float[] bq = new float[]{b.x+offsetX, b.y+offsetY, b.x+b.width+offsetX, b.y+offsetY, b.x+b.width+offsetX, b.y+b.height+offsetY, b.x+offsetX, b.y+b.height+offsetY};
		
		return Arrays.toString(bq).replaceAll(" ", "").substring(1,Arrays.toString(bq).replaceAll(" ", "").length()-1);
	}


	private float[] boundsToFloats(Bounds3 b, int j) {

		float offsetX = marginX * (j-2);
		float offsetY = marginY * (j-2);
		
		//corner points, offset by the page position within the merged group
		float[] bq = new float[]{b.x+offsetX, b.y+offsetY, b.x+b.width+offsetX, b.y+offsetY, b.x+b.width+offsetX, b.y+b.height+offsetY, b.x+offsetX, b.y+b.height+offsetY};
		
		return bq;
	}
}
