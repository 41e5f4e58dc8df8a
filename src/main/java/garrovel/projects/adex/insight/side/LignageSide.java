/*
 * Side panel with three chained lists: choosing a lignage fills the edition list through
 * filterEditions and the three checkboxes, choosing an edition fills the justif list, and choosing
 * a justif fills the ribbon fields and loads its first page. Linking stores the pager selection as
 * a region of the selected justif. When an edition becomes fully handled it is kept in
 * lastDoneEdition, and its justifs are exported on the next edition selection. FTP work goes
 * through FtpSync, while PDF and CSV writing run on a TaskQueue worker whose listeners are called
 * back through Fx.Run.
 */
package garrovel.projects.adex.insight.side;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyList;
import garrovel.common.collection.StringFilter;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxText;
import garrovel.common.fx.containers.FxHBox;
import garrovel.common.fx.containers.FxVBox;
import garrovel.common.fx.controls.FxButton;
import garrovel.common.fx.controls.FxCheckBox;
import garrovel.common.fx.controls.FxLabel;
import garrovel.common.fx.controls.FxListView;
import garrovel.common.fx.controls.FxStringBox;
import garrovel.common.fx.dialogs.FxDialog;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.fx.task.FxTimer;
import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.DoneListener;
import garrovel.insight.side.InsightSide;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.projects.adex.insight.Adex;
import garrovel.projects.adex.insight.AdexRibbon;
import garrovel.projects.adex.insight.FtpSync;
import garrovel.projects.adex.insight.TextMatch;
import garrovel.res.icons.Icon;

import unnamed.AppContext;
import unnamed.Bounds3;
import unnamed.CsvTable;
import unnamed.FileRef;
import unnamed.TaskQueue;

/**
 * Side panel listing the lignages, their editions and the justifs of the selected edition.
 * Justifs are linked to page regions and the results are synchronized with the FTP.
 */
public class LignageSide extends InsightSide implements Iterable<Justif> {
	private FxPopup 			editionMenu, justifMenu;
	private FxVBox		panel = new FxVBox();
	protected FxStringBox	lignageList = new FxStringBox();
	protected FxListView<Edition>	editionList = new FxListView<Edition>();
	protected FxListView<Justif>	justifList = new FxListView<Justif>();

	/**
	 * Each checkbox starts checked and re-filters the edition list when toggled; filterEditions
	 * receives them in the order traites, absents, blocked.
	 */
	private FxCheckBox 			traitesCheck 				= new FxCheckBox("Traités")	.on() 			          .size(90, 30);
	private FxCheckBox 			blockedCheck				= new FxCheckBox("Bloqués")		  .on() 			          .size(90, 30);
	private FxCheckBox			absentsCheck				= new FxCheckBox("Absents")	  .on() 			          .size(90, 30);

	private BaseValueList<LignageSide2>	lignages = new BaseValueList<>();
	private LignageSide2 		selectedLignage = null;

	public FtpSync 					ftp;
	protected AdexRibbon 		tab;
	private TaskQueue 			worker = TaskQueue.create();
	
	private FxTimer 			uploadTimer;
	/**
	 * Both flags are false only while setItems replaces a list's contents, so the selection
	 * listeners ignore the intermediate changes.
	 */
	private boolean				justifSelectable   = true;
	private boolean				editionSelectable  = true;
	/**
	 * Names of justif PDFs already uploaded; EditionCell uses it for the green icon and
	 * refreshRibbonLabels counts matching justifs as done.
	 */
	public  StringFilter  		uploadedJustifs    = new StringFilter();
	/**
	 * True from the first page of a search until the last page is scored, so a second search
	 * cannot start meanwhile.
	 */
	private boolean				searching 		   = false;
	/**
	 * Edition that became fully handled after a link or an exception; its justifs are sent on the
	 * next edition selection, then it is cleared.
	 */
	public  Edition				lastDoneEdition	   = null;

	public LignageSide(AdexRibbon tab) {
		super(tab.env(), "Palette de lignage", null);
		this.tab = tab;
		
		lignageList.prompt("Choisissez un lignage");
		lignageList.setMinWidth(tab.rightSideSize);
		lignageList.setMinHeight(40);

		FxButton linkButton 	= bt("Lier justificatif", Icon.LINK)					.action(e -> linkAction()).width(133);
		FxButton unlinkButton 	= bt("Délier justificatif", Icon.UNLINK)				.action(e -> link(null)).width(133);
		FxButton problemButton 	= bt("Exception", Icon.WARNING)						.action(e -> issue()).width(133);

		traitesCheck .setOnAction(e 		 ->  lignageSelected());
		blockedCheck .setOnAction(e -> lignageSelected());
		absentsCheck .setOnAction(e -> lignageSelected());
		FxButton csvButton 		= bt("Export CSV", Icon.FILE_EXCEL_ALT)				.action(e -> writeLogCSV(true, null));

		panel.add(lignageList,
				FxHBox.Get(new FxLabel("").size(8,30), traitesCheck, blockedCheck, absentsCheck, csvButton),
				editionList,
				FxHBox.Get(linkButton, unlinkButton, problemButton),
				justifList);
		
		this.setContent(panel);

		lignageList	.listen( (e, old, val) -> lignageSelected(val));
		
		Fx.Fluent(editionList)
			.multiple(true)
			.cell	 (e -> new EditionCell(this))
			.listen ( (e, old, val) -> editionSelected((Edition) val));
		
		Fx.Fluent(justifList)
			.multiple(false)
			.cell	 (e -> new JustifCell(this))
			.listen	 ( (e, old, val) -> justifSelected((Justif) val));
				
		// A triple click only logs. A double click passes null to editionSelected, which then only
		// refreshes the tab, and downloads the selected editions. The event with count 2 is
		// delivered before the one with count 3, so a triple click also starts the download.
		editionList			.setOnMouseClicked(e -> { 
				if(e.getClickCount()==3) {
							Log.debug(this,"bou");
				}else 		if(e.getClickCount()==2) {
							editionSelected(null);
							downloadEditions();
				}
			});

		// Passing null makes needJustif fall back to the selected or the first justif, which
		// reloads its page.
		justifList			.setOnMouseClicked(e -> { if(e.getClickCount()==2) justifSelected(null);});			
		
		editionList			.setContextMenu(editionMenu = new FxPopup());
		editionMenu			.nop().item("Débloquer",      	  icon(Icon.UNLOCK))	.act(e -> unlock());
		editionMenu			.sep().item("Télécharger",        icon(Icon.DOWNLOAD))	.act(e -> downloadEditions());
		editionMenu			.sep().item("Télécharger PDF",    icon(Icon.FILE_PDF_ALT))	.act(e -> downloadPDF());
		editionMenu			.sep().item("Envoyer Justifs",    icon(Icon.UPLOAD))	.act(e -> writeJustifs(null, null));
		justifList			.setContextMenu(justifMenu = new FxPopup());
		justifMenu			.nop().item("Envoyer Justif",     icon(Icon.UPLOAD))	.act(e -> writeJustifs(null, justifList.selectedItem()));

		this.ftp 			= new FtpSync(this, Adex.IsFtpSecure(), Adex.IsFtpPassive(), Adex.FtpKeepAliveTimeout());
		
		refreshRibbonLabels();
		// Repeats uploadJustifs with an interval of 60.
		uploadTimer			= Fx.Repeat(60, ()-> uploadJustifs());

		if (Adex.IsFtpOn()) {
			env.message("Connexion FTP et mise à jour des fichiers XML de lignages...", 0.0, null);
		} else {
			env.message("Chargement local des fichiers XML de lignages...", 0.0, null);
		}
		// The final message is shown once the FTP sync of the lignages calls back.
		sync(() -> {
			env.message("Les fichiers XML de lignage ont été mis à jour", 4.0, true);
			});
	}

	public void sync(DoneListener listener) {
		ftp.sync(lignages,listener);
	}
	
	/**
	 * The keep-alive check runs on every call; pending justifs are uploaded only when AutoSendPDF
	 * is on.
	 */
	public void uploadJustifs() {
		ftp.uploadKeepAlive( (alive)-> Log.debug(this,".uploadJustifs - FTP connection check: alive="+alive) );
		
		if(Adex.AutoSendPDF()) {
			ftp.uploadJustifs();
		}
	}

	public void refreshRibbonLabels() {
		// The pending count is the number of .pdf files in the local tmp folder.
		refreshRibbonLabels(Adex.LocalFile("tmp").list("", ".pdf").size());
	}

	/**
	 * Totals c and tj count every edition and justif, cd and tf only those of editions that are
	 * not hidden. A justif is done when isDone or matched by uploadedJustifs, and an edition is
	 * done only when all its justifs are. Each label shows remaining/visible, then remaining/all.
	 * Example: 5 editions, 1 hidden, 2 done of which 1 is hidden gives "Editions : 3/4 (3/5)".
	 */
	public void refreshRibbonLabels(int count) {
		Fx.Run(()->{
			int tj=0, tdonej=0, tf=0, tdonef=0, c=0, cd=0, cdone=0, cdd=0;
			if(selectedLignage!=null) {
				for(Edition e : selectedLignage) {
					boolean ok = true;
					boolean h = !e.hidden;
					c++;
					cd+=(h?1:0);
					for(Justif j : e) {
						tj++;
						tf+=(h?1:0);
						if(j.isDone() || j.matchesFilter(uploadedJustifs)) {
							tdonej++;
							tdonef+=(h?1:0);
						}else{
							ok = false;
						}
					}
					if(ok) {
						cdone++;
						cdd+=(h?1:0);
					}
				}
			}
			tab.editionLabel.setText("Editions :  "+(cd-cdd)+"/"+cd+"  ("+(c-cdone)+"/"+c+")" 		    );
			tab.justifLabel.setText ("Justifs :  " +(tf-tdonef)+"/"+tf+"  ("+(tj-tdonej)+"/"+tj+")"     );
			tab.sentLabel.setText   ("A envoyer :  " +count                       );
		});
	}

	/**
	 * Only ignored editions are touched. The justif lock is renamed only if the OCD lock rename
	 * returns false, since || stops at the first true, and the flag is cleared only when one
	 * rename succeeds.
	 */
	public void unlock() {
		for(Edition e : editionList.selectedItems()) {
			if(e.ignored) {
				if(		ftp.renameFtp(e.getOcdLockName(),   e.getOcdName())
					||  ftp.renameFtp(e.getJustifLockName(),e.getJustifOcdName())) {
					e.ignored=false;
					e.notifySide();
				}
			}
		}
	}

	public FxButton bt(String name, Object icon) {
		return new FxButton(" "+name+" ").height(30).graphic(icon(icon));
	}

	public FxText icon(Object icon) {
		return Icon.Awesome(icon,18, Color3.DUST_WHITE);
	}

	public void toggleCoverPageFlag() {
		for(Edition e : editionList.selectedItems().toArray(new Edition[0])) {
			e.starred = !e.starred;
			e.notifySide();
		}
		editionList.model().clearSelection();
	}

	public Justif selectedJustif() {	
		return justifList.selectedItem();
	}

	public void downloadPDF() {
		for(Edition e : editionList.selectedItems().toArray(new Edition[0])) {
			ftp.downloadPdf(e);
		}
	}
	
	public void downloadEditions() {
		// Sorting uses the natural order of Edition, so downloads are requested in that order
		// rather than selection order.
		Edition[] selected = editionList.selectedItems().toArray(new Edition[0]);
		Arrays.sort(selected);
		for(Edition e : selected) {
			ftp.downloadEdition(e);
		}
		editionList.model().clearSelection();
	}

	public String filename() {
		return tab.ocd().fileName().replace(".ocd", "");
	}
	
	/**
	 * Searches only the editions currently shown, matching either the OCD name or the justif OCD
	 * name; returns null when none matches.
	 */
	public Edition edition(String id) {
		for(Edition e : editionList) {
			if(		e.getOcdName().equals(id) || e.getJustifOcdName().equals(id) ) {
				return e;
			}
		}
		return null;
	}
	
	public void editionStartDownloading(String id) {
		Edition e = edition(id);
		if(e!=null) {
			e.pinned = true;
			e.notifySide();
		}
	}
	
	/**
	 * When e is null, the edition is found by the file name; the method returns false if none is
	 * shown. Clearing pinned undoes editionStartDownloading, and refresh reapplies the lock and
	 * hidden flags.
	 */
	public boolean editionDownloaded(Edition e, FileRef ocdFile, StringFilter lignages) {
			if(e==null)
		e = edition(ocdFile.name());
			if(e==null)
				return false;
		e.ocdFile = ocdFile;
		e.pinned = false;
		refresh(lignages);
		return true;
	}
	
	/***
	 * Transforms the string to facilitate comparisons:
	 * to lower case, accents removed, punctuation replaced by spaces and whitespace collapsed
	 */
	private static String normalize(String label) {
		// Example: "Le Monde, N.12" becomes "le monde  n 12" after replacing punctuation, then "le
		// monde n 12" after collapsing spaces.
		String val = label;
		val = FluentString.stripAccents(val.toLowerCase());
		val = FluentString.replaceChars(val, ".,:;", " ");
		val = val.replaceAll("\\s+", " ").trim();
		return val;
	}

	// Keys with at most this many words are matched as a whole
	private static final int SHORT_KEY = 3;
	
	/**
	 * Starts a search at count 0 with a key that is not yet normalized; a null page means the
	 * first page of the document.
	 */
	public void search(OCDPage p, String txt) {
		search(0,p, txt,false);
	}
	/**
	 * Searches the pages one after the other on the FX thread and lists the matching text blocks by score.
	 */
	public void search(int count, OCDPage p, String txt, boolean normalized) {
		// First call: ignored while a search is running, otherwise the previous results are cleared
		if(count==0) {
			if(searching) {
				return ;
			}else {
				searching = true;
				tab.searchView.getItems().clear();
			}
		}

		// Without text, search the order numbers of the selected edition
		if(FluentString.isNullOrEmpty(txt)) {
			Edition childEdition = editionList.selectedItem();

			if(childEdition!=null) {
				txt = childEdition.buildNumOrdreList().join(" ");
				// An edition with no order numbers ends the search here, and the searching flag
				// is cleared.
				if(FluentString.isNullOrEmpty(txt)) {
					searching = false;
					return;
				}
			}
		}
	
		OCDPage page = p==null? ocd().firstPage() : p;
		
		// Later pages receive the already normalized key with normalized true, so normalize runs
		// once per search.
		final String key = normalized? txt : normalize(txt);
		// The filter holds the key's words; with at most SHORT_KEY words a block scores 1.0 only
		// if it contains the whole key.
		final StringFilter f = new StringFilter().add(true,key.split(" "));
		Fx.Run(()->{
		
			// Pages that were not in memory before scoring are freed afterwards.
			final boolean preloaded = page.ensureInMemory();
			final boolean shortKey = f.size()<=SHORT_KEY;
			for(OCDTextBlock b : page.content().blocks()) {
				final String blockTxt = normalize(b.uniString(true));
	
				double ratio = 0.0;
				if(shortKey) {
					ratio = (blockTxt.contains(key) ? 1.0 : 0.0 );
				}else {
					// Score is the total length of block words found in the key, divided by one
					// plus the length of the others, plus the key length if the whole key appears.
					// Example: key "paris vente maison terrain", block "vente maison a paris": 16
					// / 2 = 8.0.
					int missed = 1;
					for(String w : blockTxt.split(" ")){
						if(!w.isEmpty() && f.has(w)) {
							ratio += (double)w.length();
						}else {
							missed += w.length();
						}
					}
					ratio /= missed;
					if(blockTxt.contains(key)) {
						ratio += key.length();
					}
				}
				
				if(ratio > 0.0)
					tab.searchView.getItems().add(new TextMatch(b, ratio) );
			}
			// Results accumulate over pages and are re-sorted by descending score after each page.
			tab.searchView.getItems().sort(Comparator.comparingDouble(result -> -result.score));
		
			if(!preloaded) {
				page.forceFreeFromMemory();
			}
	
			// Continue with the next page, or finish the search
			if(page.hasNext()) {
				// A count above zero skips the searching check and the clearing of earlier
				// results.
				search(count+1, page.next(),key,true);
			}else {
				refreshJustifCells();
				int nresults = tab.searchView.getItems().size();
				
				if(nresults> 0)
					tab.searchView.getSelectionModel().select(0);
				env.message("Recherche terminée avec "+nresults+(nresults>1 ? " résultats" : " résultat"), 3.0, true);
				searching = false;	
			}
		});
	}

	/**
	 * Without a pager selection the button moves on: to the next justif, or, when the last justif
	 * is selected or none is, to the next edition. At the last edition nothing moves.
	 */
	public void linkAction() {
		if(!tab.pager().interactor.hasSelection()) {
			int i = this.justifList.selectedIndex();
			if(i>-1 && i<this.justifList.size()-1) {
				this.justifList.setSelectedIndex(i+1);
			}else {
				i = this.editionList.selectedIndex();
				if(i>-1 && i<this.editionList.size()-1)
					this.editionList.model().clearAndSelect(i+1);
			}
		}else {
			link(tab.pager().interactor.bounds());
		}
	}

	public void link(Bounds3 b) {
		// Null or empty bounds mean an unlink, but addRegion is still called with them.
		boolean remove = (b==null || b.isEmpty());

		Justif j = justifList.selectedItem();
		if(j!=null && j.edition.hasFile()) {
			// The justif type is "image" when the current page has no text blocks, "texte"
			// otherwise.
			j.type = tab.page().content().blocks().isEmpty()? "image" : "texte";
			j.addRegion(
				tab.page().number(), 
				b
				);
		
			env.message(remove?"Annonce déliée de "+j.getLabel(): "Annonce liée à "+j.getLabel(), 4.0, true);
			if(j.edition.allHandled()) {
				lastDoneEdition = j.edition;
			}
		}
		// The pager selection is reset even when no justif was changed.
		tab.pager.interactor.reset();

		refresh();
		tab.refresh();
	}

	public void issue() {
		Justif j = selectedJustif();
		if(j==null) return;
		// The dialog is prefilled with the current problem. A null result, from cancelling, keeps
		// it, yet the edition is still checked for completion.
		String input = FxDialog.Input("Signaler une exception", "Veuillez entrer le texte de votre exception", ">", j.problem);
		if(input!=null) {
			j.problem = input;
			refresh();
		}
		if(j.edition.allHandled()) {
			lastDoneEdition = j.edition;
		}
	}

	/**
	 * Syncs first, then requests the next downloads, writes the PDFs and finally saves the CSV
	 * exports without uploading them. A null filter writes every justif. Returns false when no
	 * edition is given or selected.
	 */
	public boolean writeJustifs(Edition e, Justif filter) {
		Edition editionSelected = e==null ? editionList.selectedItem():e;

		if(editionSelected!=null) {
			sync(()->{
				downloadNexts(editionSelected, Adex.NumberOfNexts());
				writeJustifsPDF(editionSelected, filter, ()->{
					writeLogCSV(false,null);
				});
			});
			return true;
		}else {
			Log.debug(this,".writeJustifs - not ready to send: no edition selected");
			return false;
		}
	}
	/***
	 * Writes the CSV exports of the selected lignage, optionally uploading them to the FTP.
	 */
	public void writeLogCSV(boolean upload, DoneListener listener) {
		refreshRibbonLabels();
		if(selectedLignage!=null) {
		// The exports are built on the calling thread and saved on the worker, in list order.
		DocumentList<CsvTable> rs = selectedLignage.buildExport();
			worker.execute(()->{
				for(CsvTable r : rs) {
					r.save();
					if(upload)
						ftp.uploadFile(r.file(), "csv",(success, fileRef)->{
							Fx.Run(() -> env.message("Le fichier CSV a été déposé sur le FTP", 3.0, success));
						});
				}
				if(listener!=null) Fx.Run(()-> listener.done());
			});
		}else if(listener!=null) {
			// Without a selected lignage the listener is called at once on the calling thread.
			listener.done();
		}
	}

	public void writeJustifsPDF(Edition ed, Justif filter, DoneListener listener) {
		// Nothing runs, and the listener is never called, when the edition is null or its OCD file
		// is missing. The filter is compared by identity.
		if(ed!=null && ed.getOcdFile().exists()) {
			worker.execute(() ->{
				OCDDocument ocd = OCDDocument.Load(ed.getOcdFile());
				if(ocd!=null) {
					for(Justif j : ed) {
						if(filter==null || filter == j) {
							LignageSide2.exportPdf(ocd, j);
						}
					}
					ocd.close();
				}
				if(listener!=null) Fx.Run(()-> listener.done());
			});
		}
	}
	/***
	 * Requests the download of the editions following the current one;
	 * the following editions that already have a file reduce the quantity.
	 * 
	 * @param currentEdition
	 * @param quantity
	 */
	public void downloadNexts(Edition currentEdition, int quantity) {
		// Only editions after currentEdition count. Example: quantity 3 with five later editions,
		// one having a file, gives quantity 2 and the paths of four. If currentEdition is not
		// shown, no paths are collected and the full quantity is requested.
		if(quantity>0) {
			KeyList brought = new KeyList();
			boolean passed = false;
			for(Edition e : this.editionList) {
				if(!passed) {
					if(e==currentEdition) {
						passed = true;
					}
				}else {
					if(!e.hasFile()) {
						brought.add(e.getOcdPaths());
					}else {
						quantity --;
					}
				}
			}
			if(quantity>0)
				ftp.downloadNext(quantity, brought.list());
		}
	}
	
	public void ftpSynced(boolean scrollToTop, BaseValueList<LignageSide2> synced, StringFilter lignages) {
		// Synced entries are merged unless the same list object is passed back.
		if(synced!=this.lignages) {
			this.lignages.putAll(synced);
			refreshRibbonLabels();
		}

		for(LignageSide2 file : this.lignages) {
			file.refreshFiles(lignages);
		}
		
		if(scrollToTop) {
			// Refilling and selecting index 0 fires the lignage listener, which rebuilds the
			// edition list.
			this.lignageList.setAll(this.lignages.keyArray());
			if(!lignageList.isEmpty()) {
				this.lignageList.getSelectionModel().clearSelection();
				this.lignageList.setSelectedIndex(0);
			}
		}
		refresh();
	}

	public void lignageSelected() {
		lignageSelected(lignageList.selected());
	}
	
	public void lignageSelected(String item) {
		if(item==null) return;

		selectedLignage = lignages.get(item);
		if(selectedLignage!=null) {
			// Editions are replaced with the listener muted; selecting index 0 then fires
			// editionSelected once for the first edition.
			editionSelectable = false;
			editionList.setItems(selectedLignage.filterEditions(traitesCheck.isSelected(), absentsCheck.isSelected(), blockedCheck.isSelected()));
			editionSelectable = true;
			editionList.setSelectedIndex(0);
		}else {
			env().message("Impossible de selection le fichier de lignage "+item, 4.0, false);
		}
		refreshRibbonLabels();
	}

	public void editionSelected(Edition e) {
		if(!editionSelectable) return;
		
		Log.debug(this,".editionSelected - "+((e==null)? "null" : e.editionId));
		if(e!=null) {
			justifSelectable = false;
			justifList.setItems(e.justifs);
			justifSelectable = true;
			justifList.setSelectedIndex(0);
			
			// A pending done edition is sent on any edition selection, not only a change of
			// edition.
			if(lastDoneEdition!=null) {
				writeJustifs(lastDoneEdition, null);
				lastDoneEdition = null;
			}
		}
		tab.refresh();
	}

	public Justif needJustif(Justif input) {
		// Falls back from input to the selected justif, then the first item; null only when the
		// list is empty.
		Justif j = input==null ? justifList.selectedItem() : input;
		if(j==null && !justifList.getItems().isEmpty())
			j = justifList.getItems().get(0);
		return j;
	}

	public void justifSelected(Justif input) {
		if(!justifSelectable) return;

		Justif j = needJustif(input);

		// The ribbon fields are emptied and the welcome file is shown when the justif's edition
		// has no local file.
		boolean editionSelected = j!=null && j.edition.hasFile();

		tab.numordreField	    .setText( editionSelected?       j.numOrdre.trim()          : "");
		tab.referenceField	    .setText( editionSelected? j.getShortReference()            : "");
		tab.typeAnnonceField	.setText( editionSelected?       j.annonceType.trim()       : "");
		tab.annonceArea			.setText( editionSelected?       j.fullText.trim()          : "" );

		if(j==null)  return;
		
		Log.debug(this,".justifSelected - "+j.numOrdre);
		if(editionSelected) {
			tab.pager.interactor.clear();
			// The first stored region is restored only after the page has loaded, inside the
			// callback.
			env.loadPage(j.edition.getOcdFile(), j.getFirstPage(), ()->{
				if(j.hasRegions()) {
					tab.pager.interactor.restart	(j.regions.first().bounds());
					env.gui.ensureVisible(tab.pager.interactor);
				}
			});
		}else {
			env.loadPage( env.insight.welcomeFile(), 1, null);
		}
	}

	public void refresh(StringFilter lignages) {
		// With an empty filter the flags are left as they are. An edition without a local file is
		// ignored when a lock path is listed, and hidden when it is not ignored and none of its
		// OCD paths is listed.
		if(lignages.isPopulated()) {
			for(Edition ed : editionList) {
				ed.ignored = ed.ocdFile==null && lignages.containsAny(ed.getLockPaths());
				ed.hidden  = ed.ocdFile==null && !ed.ignored && !lignages.containsAny(ed.getOcdPaths());
				ed.notifySide();
			}
		}
	}

	@Override
	public void refresh() {
		refreshEditionCells();
		refreshJustifCells();
	}

	public void refreshEditionCells() {
		for(Edition e : editionList) { 
			e.notifySide(); 
		}
	}

	public void refreshJustifCells() {
		for(Justif j : justifList) { 
			j.refreshCell(); 
		}
	}

	@Override
	public void prefWidth(int w) {
		super.prefWidth(w);
		justifList.setPrefWidth(w);
	}

	public static String Date(String year, String month, String day){
		// The day is padded to two digits when it has one character; the month goes through
		// formatMonth.
		return year+"-"+AppContext.formatMonth(month)+"-"+(day.length()<2? "0"+day : day);
	}

	@Override
	public void dispose() {
		// Stops the worker, the upload timer and the FTP connection.
		worker.shutdown();
		uploadTimer.close();
		ftp.dispose();
	}

	@Override
	public Iterator<Justif> iterator() {
		// Iteration covers only the justifs shown, those of the selected edition.
		return justifList.iterator();
	}

}
