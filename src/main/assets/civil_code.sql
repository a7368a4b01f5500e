-- A short sample of the code's text, not the whole code. Both tables hold the same ids.
CREATE TABLE articles_rus (id INTEGER PRIMARY KEY, chapter TEXT, number TEXT, name TEXT, content TEXT, bookmark INTEGER DEFAULT 0);
CREATE TABLE articles_tkm (id INTEGER PRIMARY KEY, chapter TEXT, number TEXT, name TEXT, content TEXT, bookmark INTEGER DEFAULT 0);
CREATE TABLE settings (text_size INTEGER, theme INTEGER, language INTEGER);
INSERT INTO settings VALUES (14, 0, 0);
INSERT INTO articles_rus (id, chapter, number, name, content) VALUES
(1, NULL, '', '-', '<b>ГРАЖДАНСКИЙ КОДЕКС</b>'),
(2, NULL, '', '-', '<i>Утверждён Законом от 17 июля 1998 года</i>'),
(3, '<b>РАЗДЕЛ I. ОБЩИЕ ПОЛОЖЕНИЯ</b>', '%%%', '-', '<b>Глава 1. Гражданское законодательство</b>'),
(4, NULL, 'Статья 1.', 'Отношения, регулируемые законодательством', '<p>Законодательство определяет положение участников гражданского оборота.</p>'),
(5, NULL, 'Статья 2.', 'Гражданское законодательство', '<p>Гражданское законодательство состоит из настоящего Кодекса и других законов.</p>'),
(6, '<b>Глава 2. Физические лица</b>', 'Статья 3.', '-', '<p>Правоспособность признаётся за всеми физическими лицами.</p>'),
(7, NULL, 'Статья 4.', 'Имя физического лица', '<p>Лицо осуществляет права под своим именем.</p>');
INSERT INTO articles_tkm (id, chapter, number, name, content) VALUES
(1, NULL, '', '-', '<b>RAÝAT KODEKSI</b>'),
(2, NULL, '', '-', '<i>1998-nji ýylyň 17-nji iýulyndaky Kanun bilen tassyklanyldy</i>'),
(3, '<b>I BÖLÜM. UMUMY DÜZGÜNLER</b>', '%%%', '-', '<b>1-nji bap. Raýat kanunçylygy</b>'),
(4, NULL, '1-nji madda.', 'Kanunçylyk bilen düzgünleşdirilýän gatnaşyklar', '<p>Kanunçylyk raýat dolanyşygyna gatnaşyjylaryň ýagdaýyny kesgitleýär.</p>'),
(5, NULL, '2-nji madda.', 'Raýat kanunçylygy', '<p>Raýat kanunçylygy şu Kodeksden we beýleki kanunlardan ybaratdyr.</p>'),
(6, '<b>2-nji bap. Fiziki şahslar</b>', '3-nji madda.', '-', '<p>Hukuk ukyby ähli fiziki şahslar üçin ykrar edilýär.</p>'),
(7, NULL, '4-nji madda.', 'Fiziki şahsyň ady', '<p>Şahs öz adyndan hukuklara eýe bolýar. Ady raýat ýagdaýynyň žurnalynda bellige alynýar.</p>');
