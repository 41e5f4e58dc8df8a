/*
 * Trains and runs a ten-class image classifier over 28x28 single-channel input. The constructor
 * stacks two convolution and upsampling pairs before a 10-way softmax and sets up an adadelta
 * trainer on that network. train makes ten passes over a sample list and prints the training-set
 * evaluation after each pass. predict feeds one sample through whatever weights the network holds,
 * so the callers here train first.
 */
package unnamed;

import garrovel.common.Utils;

public class Classifier implements Updatable
{
    private Network network = new Network(28,28,1);
    private Trainer trainer;

    public Classifier()
    {
        network.addConvolution(2,5,1,8,"relu");
        network.addUpsampling (0,2,2);
        network.addConvolution(2,5,1,16,"relu");
        network.addUpsampling (0,3,3);
        network.addSoftmax    (10);
        trainer = network.createTrainer();
        trainer.method       = "adadelta";
        trainer.batchSize    = 20;
        trainer.learningRate = 0.001;
        trainer.listener     = this;
    }

    public int predict(ImageSample sample)
    {
        // accept centres the sample's pixels in the input tensor; a crop the size of a grid cell
        // (18x24) lands at offset (5,2).
        sample.accept(network.getInputTensor());
        network.setInference();
        // The index of the largest softmax output is the predicted class, 0 to 9.
        return network.getOutputLayer().maxIndex();
    }

    public void train(SampleList trainingSet)
    {
        trainer.start();
        for(int i=1; i<=10; i++) {
            for(ImageSample s : trainingSet) {
                // setJitter stores the jitter on the sample itself and returns it, so the value
                // stays set after this loop.
                trainer.learn(s.setJitter(0.5));
            }
            double error = trainer.evaluate(trainingSet);
            Utils.printLine(i+") Train size="+trainingSet.size()+", rate="+error);
        }
    }

    @Override
    public void update() { }

    public static void main(String ... args)
    {
        long startTime = Utils.printStart();

        Dataset   dataset   = new Dataset();
        dataset.load("E:/projects/scoreboard/learn/",true);

        SampleList trainSet = dataset.samples();

        Classifier c = new Classifier();
        c.train(trainSet);

        Utils.printDone(startTime);
    }
}
