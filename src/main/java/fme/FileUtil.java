package fme;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// --------------------------------------------------------------------
// Ficheiros e pastas
// --------------------------------------------------------------------
class FileUtil {

	// -- apaga o ficheiro ou a pasta com todo o conteudo
	static void delete(File f) throws IOException {
		// listFiles is null for a plain file or an unreadable folder. The contents go first
		// because a folder can only be deleted once it is empty.
		File[] list = f.listFiles();
		if (list != null)
			for (int i = 0; i < list.length; i++) delete(list[i]);
		// A path that does not exist is not an error. Only a failed delete throws.
		if (f.exists() && !f.delete()) throw new IOException("Não foi possível apagar " + f.getPath());
	}

	// -- copia o ficheiro ou a pasta com todo o conteudo
	static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			if (!to.exists() && !to.mkdirs()) throw new IOException("Não foi possível criar " + to.getPath());
			String[] list = from.list();
			for (int i = 0; i < list.length; i++) copy(new File(from, list[i]), new File(to, list[i]));
		} else {
			File par = to.getAbsoluteFile().getParentFile();
			// Creates missing parent folders so one file can be copied into a new folder. An
			// existing target is replaced.
			if (par != null && !par.exists()) par.mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
