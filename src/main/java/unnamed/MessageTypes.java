/*
 * Integer message type codes kept as interface constants; FileDownloader uses TYPE_1035 for the
 * reply it builds after saving a file.
 */
package unnamed;

public interface MessageTypes {

    int TYPE_100 = 100;
    int TYPE_200 = 200;
    int TYPE_300 = 300;
    int TYPE_400 = 400;
    int TYPE_500 = 500;

    int TYPE_1000 = 1000;
    int TYPE_1005 = 1005;
    int TYPE_1006 = 1006;
    int TYPE_1010 = 1010;
    int TYPE_1025 = 1025;
    int TYPE_1035 = 1035;

    int TYPE_2000 = 2000;

    int TYPE_3000 = 3000;

    int TYPE_8000 = 8000;

    int TYPE_10000 = 10000;
}
