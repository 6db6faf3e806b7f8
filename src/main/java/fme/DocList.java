package fme;

/**
 * Lista de documentos da página Doc1 (só declarada).
 */
class DocList {
}
