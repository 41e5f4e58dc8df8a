/*
 * Lets the user pick files or a folder, choose one of three conversions in a choice box, and hand
 * the work to background tasks. The folder button fills the shared files array, which process()
 * reads. The first two modes submit one pool task per file and move the progress bar through a
 * shared counter. The last mode passes a single folder to an OCR batch processor, which reports
 * back through the two progress listener methods. UI updates from tasks and callbacks go through
 * Fx.Run, and only one OCR run can be active at a time.
 */
package garrovel.insight.ribbon.file;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextArea;
import javafx.scene.input.DragEvent;

import garrovel.common.Log;
import garrovel.common.collection.ProgressCounter;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.dialogs.FxDirectoryChooser;
import garrovel.common.fx.dialogs.FxFileChooser;
import garrovel.common.graphics.Color3;
import garrovel.dexter.Dexter;
import garrovel.format.ocr.omnipage.batch.ImageBatchProcessor;
import garrovel.format.ocr.omnipage.batch.NuanceProgressListener;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.IS;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.projects.fedlex.akoma.AkomaConverter;
import garrovel.res.icons.Icon;

import unnamed.BackgroundTasks;
import unnamed.FileRef;
import unnamed.TaskPool;

public class BatchPane
        extends FxEnvironmentPane
        implements NuanceProgressListener {
    /**
     * Constructor reference, so the pane can be built from an FxEnvironment by whatever consumes
     * loaders.
     */
    public static FxPaneLoader LOADER = BatchPane::new;

    @FXML private ChoiceBox<String> formatBox;
    @FXML private Button folderBt;
    @FXML private Button processBt;
    @FXML private TextArea logArea;
    @FXML private Label logLabel;
    @FXML private ProgressBar progressBar;
    @FXML private ProgressIndicator progressIndicator;

    /**
     * Non-null only while an OCR run is in progress; processOCR checks it so a second click cannot
     * start a parallel run.
     */
    private ImageBatchProcessor processor;
    /**
     * Starts empty, so pressing process before any selection submits no tasks; the folder button
     * replaces the whole array.
     */
    private FileRef[] files = {};
    private TaskPool pool = new TaskPool();

    public BatchPane(FxEnvironment env) {
        super(env, "Batch Process", "Batch Process", Icon.Awesome(Icon.COGS, 36 , Color3.LIGHT_GRAY));
        progressBar.setStyle("-fx-accent: " + IS.GUI_BLUE);
        progressIndicator.setStyle("-fx-accent: " + IS.GUI_BLUE);
        progressIndicator.setOpacity(0.25);

        formatBox.getItems().addAll(
                "PDF -> OCD",
                "OCD -> XML Akoma",
                "Images -> OCD"
        );
        // Item indices are the mode numbers: 0 and 1 match the switch cases in process(), and the
        // last item (index 2) selects the OCR path.
        formatBox.getSelectionModel().select(0);

        Fx.MaximizeWidth(progressBar, processBt);
        // A full bar marks the idle state until a run starts.
        progressBar.setProgress(1.0);

        folderBt.setOnAction(e->{
            if(isLastMode()){
                FxDirectoryChooser chooser = new FxDirectoryChooser("Select File(s) or Folder");
                chooser.setDir(env.insight.prefs.get("ocr-todofolder", ""));
                FileRef file = chooser.show(env.window());

                if (file != null) {
                    env.insight.prefs.put("ocr-todofolder", file);
                    // processOCR later uses only the first entry and expects exactly one.
                    this.files = (FileRef.ofAll(file));
                    Fx.Run(() -> logArea.appendText("\n > Folder selected: " + selectedFiles()));
                }
            }else{
                // With no open document, or one without a file, the chooser gets a null start folder.
                files = new FxFileChooser()
                        .dir(env.ocd != null && env.ocd.file() != null ? env.ocd.file().getFolder() : null)
                        .multi(env.insight.window())
                        .choose();

                Fx.Run(() -> logArea.appendText("\n > Files selected: \n" + selectedFiles()));
            }
        });

        processBt.setOnAction(e->process());

        logArea.appendText("\n > Please select files to convert");
        refresh();
    }

    public String selectedFiles(){
        StringBuilder sb = new StringBuilder();
        for(FileRef f : files){
            sb.append(f.path() + "\n");
        }
        return sb.toString();
    }

    public boolean isLastMode(){
        // With three items the last mode is index 2; with no selection the index is -1, so this is
        // false.
        return mode() == formatBox.getItems().size() - 1;
    }

    public int mode(){
        return formatBox.getSelectionModel().getSelectedIndex();
    }

    public void process(){
        // Read once, so queued tasks use the mode chosen at click time even if the box changes
        // afterwards.
        int mode = mode();

        if(isLastMode()){
            processOCR();
            return;
        }

        // -1 makes both controls indeterminate until the first task reports.
        progressIndicator.setProgress(-1);
        // Shared by all tasks; each increments once after its file, so the bar shows
        // finished/total, e.g. 2 of 4 files gives 0.5.
        ProgressCounter counter = new ProgressCounter(0);
        progressBar.setProgress(-1);
        logArea.clear();
        logArea.appendText("\n > Please select files to convert");

        for(int i = 0; i < files.length; i++){
            // Effectively final copy of the loop index, needed by the lambda and passed to
            // AkomaConverter.
            int index = i;
            try{
                FileRef f = files[index];
                pool.execute(()->{

                    Fx.Run(() -> logArea.appendText("\n > Converting - " + f.path()));

                    switch(mode){
                        case 0: Dexter.convert(f);
                            break;

                        case 1:
                            // Files whose name is already in knownFiles are skipped with a warning
                            // but still counted toward progress.
                            if(!AkomaConverter.knownFiles.contains(f.getName())){
                                int import_id = 0;
                                AkomaConverter converter = new AkomaConverter(f.path(), AkomaConverter.sourceKind(f.getName()), index);
                                import_id += converter.documentCount;
                            }else{
                                Log.warn(this, ".convert - skipping " + f.path());
                            }
                            break;
                    }

                    counter.increment();

                    Fx.Run(() -> logArea.appendText("\n > File converted - " + f.path()));
                    Fx.Run(() -> progressBar.setProgress((double) counter.get() / (double) files.length));
                });
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Appends directly, so task and listener code reaches it through Fx.Run.
     */
    public void log(String msg){
        logArea.appendText("\n > " + msg);
    }

    public void processOCR(){
        // Ignores the request while a run is active.
        if(processor != null){
            return;
        }

        // The hot folder comes from preferences, and its parent becomes the processor's root.
        FileRef hot = FileRef.of(env.insight.prefs.get("ocr-hotfolder", ""));
        processor = new ImageBatchProcessor(hot.parentPath());
        processor.initialize();
        processor.setHot(hot.path());
        processor.setProgressListener(this);

        if(files.length == 1){
            processor.setTodo(files[0].path());
        }else{
            Log.warn(this, ".process - more than one folder found");
        }

        logArea.setText("Starting OCR conversion...");
        log("Root folder: " + processor.getRootFile().path());
        log("Hot folder: " + processor.getHotFile().path());
        log("Todo folder: " + processor.getTodoFile().path());
        log("Done folder: " + processor.getDoneFile().path());
        log("Temp folder: " + processor.getTmpFile().path());

        // The finally block clears processor even if run() throws, so a later click can start
        // again.
        BackgroundTasks.submit(()->{
            try{
                processor.run(); // ## process images

                Fx.Run(() -> log(" > Conversion done"));
            }finally{
                processor = null; // ## allow a new run
            }
        });
    }

    /**
     * i is zero-based, so progress is (i + 1)/n, e.g. i = 1 of n = 4 gives 0.5.
     */
    @Override
    public void nuanceDocumentProgress(FileRef[] documents, int i, int n) {
        Fx.Run(() ->{
            log(" > Converted - " + documents[i].path());
            progressBar.setProgress((i + 1) / (double) n);
        });
    }

    /**
     * Page progress fills the indicator as x/n, e.g. page 3 of 10 gives 0.3.
     */
    @Override
    public void nuancePageProgress(int x, int n) {

        Fx.Run(() -> {
            logLabel.setText(" Page " + x + "/" + n + " converted");
            progressIndicator.setProgress(x / (double) n);
        });
    }

    // Unused
    public void onDragDropped(DragEvent event) {}
}
