// Encodes the shipped config (plain JSON under src/main/config) into target/assets with the app's own
// DES3 codec, as ConfigureUtils reads it, putting the content server's address (the app.server
// setting of pom.xml) where a file says ${server}, and the websocket stand-in's beside it where a
// file says ${socket}. Run by Maven after the compile.
import com.zenbefen.android.util.security.DES3;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class EncodeConfig {
    public static void main(String[] args) throws Exception {
        Path src = Paths.get(args[0]);
        Path out = Paths.get(args[1]);
        String server = args[2];
        // the live rooms' websocket stand-in listens beside the content server, on its port + 1000
        java.net.URI address = java.net.URI.create(server);
        int port = address.getPort() != -1 ? address.getPort() : address.toURL().getDefaultPort();
        String socket = "ws://" + address.getHost() + ":" + (port + 1000);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(src)) {
            // The paths are collected first so that the walk's stream is closed before any file is
            // written.
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            // Both placeholders are replaced literally, at every place they occur.
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("${server}", server)
                    .replace("${socket}", socket);
            // The source layout is kept, so src/a/b.json goes to out/a/b.json; an existing target
            // is overwritten.
            Path target = out.resolve(src.relativize(file));
            Files.createDirectories(target.getParent());
            Files.write(target, DES3.encode(text).getBytes(StandardCharsets.UTF_8));
        }
    }
}
